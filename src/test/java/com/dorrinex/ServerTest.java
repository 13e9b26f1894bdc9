package com.dorrinex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;

/** One stand-in server a test class (Surefire forks a JVM for each), in a run folder of its own. */
abstract class ServerTest {
    static Path run;
    static MinecraftServer server;

    static void start(String config) throws Exception {
        run = Files.createTempDirectory("dorrinex");
        Files.createDirectories(run.resolve("config"));
        Files.writeString(run.resolve("config/dorrinex-common.toml"), config);
        server = new MinecraftServer(run);
    }

    static String console(String line) {
        return server.console(line);
    }

    /** Runs the console line and checks that it printed the text. */
    static void shows(String line, String text) {
        String out = console(line);
        assertTrue(out.contains(text), line + " printed:\n" + out);
    }

    /** The items of a roll of the table dorrinex:<table>, as the stand-in server loaded it. */
    static List<ItemStack> roll(String table) {
        var key = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath("dorrinex", table));
        return server.getLootTable(key).getRandomItems(RandomSource.create(7));
    }

    @AfterEach
    void stopRaid() {
        console("/raid stop");
    }
}
