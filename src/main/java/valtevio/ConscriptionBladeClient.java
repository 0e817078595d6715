/*
 * Client-only initializer that just logs one line when the client starts.
 */
package valtevio;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ConscriptionBladeClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ConscriptionBlade.LOGGER.info("Conscription Blade Mod Client Initializer loaded.");
    }
}
