/*
 * A base class for game tests: it starts the mod once on the server side, then gives each test a
 * fresh server, a player holding a new blade stack and a buffer that catches standard output. The
 * helpers spawn entities at a given x and z, kill by repeated player attacks, capture souls by
 * killing with the blade, and read back the soul list on the held stack and the player's
 * conscripts from ConscriptedMobManager.
 */
package valtevio;

import valtevio.item.ConscriptionBladeItem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.Loader;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Starts the mod through the loader stand-in once per test class; each test gets a new world and a player with the blade. */
abstract class GameTest {
    /**
     * Set once per test class in startGame; every test's player gets a new stack of this same
     * item.
     */
    static ConscriptionBladeItem blade;
    MinecraftServer server;
    class_1657 player;
    private final PrintStream stdout = System.out;
    /**
     * JUnit makes a new instance for each test by default, so this buffer starts empty in each
     * one.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeAll
    static void startGame() throws Exception {
        Loader.start(EnvType.SERVER);
        // The cast fails the whole class at once if the registered item is not a
        // ConscriptionBladeItem.
        blade = (ConscriptionBladeItem) ConscriptionBlade.CONSCRIPTION_BLADE_ITEM;
    }

    @BeforeEach
    void newWorld() {
        server = new MinecraftServer();
        player = server.player;
        player.method_5673(class_1304.field_6173, new class_1799(blade));
        // Autoflush makes each printed line visible to printed() straight away.
        System.setOut(new PrintStream(printed, true));
    }

    @AfterEach
    void restoreOutput() {
        System.setOut(stdout);
    }

    String printed() {
        return printed.toString();
    }

    @SuppressWarnings("unchecked")
    <T extends class_1297> T spawn(String type, double x, double z) {
        // The cast is unchecked, so a caller's declared type must match the spawned entity or the
        // caller fails with a ClassCastException.
        T entity = (T) class_7923.field_41177.method_63535(class_2960.method_60654(type)).method_5883(server.overworld, class_3730.field_16471);
        entity.method_5814(x, 0.0, z);
        server.overworld.method_8649(entity);
        return entity;
    }

    /**
     * Attacks with whatever the player holds, so a kill only counts as a blade kill while the
     * blade is in hand.
     */
    void kill(class_1309 entity) {
        while (entity.method_5805()) player.attack(entity);
    }

    /** Kills one mob of each given type with the blade, so their souls are stored. */
    void capture(String... types) {
        // Every mob spawns at 2,0 near the player; the one tick runs after all the kills, not
        // after each one.
        for (String type : types) kill(spawn(type, 2.0, 0.0));
        server.tick(1);
    }

    class_1799 held() {
        return player.method_6047();
    }

    class_2499 souls() {
        // A stack without a KilledMobs list gives a new empty list that is not attached to the
        // stack.
        return held().method_58695(class_9334.field_49628, class_9279.field_49302).method_57461().method_10554("KilledMobs").orElse(new class_2499());
    }

    List<class_1308> conscripts() {
        // A live lookup on each call, so the result reflects summons and deaths up to that moment.
        return ConscriptedMobManager.getConscriptedMobs(player.method_5667());
    }
}
