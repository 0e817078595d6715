/*
 * Starts the mod on the client side outside GameTest and captures standard output, to check that
 * the main entrypoint registered the blade and the client entrypoint printed its line.
 */
package valtevio;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.Loader;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClientStartTest {
    @Test
    void clientStartRunsBothEntrypoints() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            Loader.start(EnvType.CLIENT);
        } finally {
            // Restored in finally so a failing start does not leave later tests printing into this
            // buffer.
            System.setOut(stdout);
        }
        assertNotNull(ConscriptionBlade.CONSCRIPTION_BLADE_ITEM);
        assertTrue(log.toString().contains("Conscription Blade Mod Client Initializer loaded."), log.toString());
    }
}
