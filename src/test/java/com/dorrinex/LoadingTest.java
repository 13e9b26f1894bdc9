/*
 * Starts a server with a config that sets only two keys, then checks the command, the config file
 * written back with all its sections, a reward table for each difficulty, and which values were
 * read.
 */
package com.dorrinex;

import static org.junit.jupiter.api.Assertions.*;

import com.dorrinex.config.DorrinexConfig;
import com.dorrinex.raid.RaidDifficulty;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadingTest extends ServerTest {
    @BeforeAll
    static void start() throws Exception {
        // The spawnRadius of 1000 is expected to fall back to 12, while minionsPerWave 5 is kept.
        start("[general]\nminionsPerWave = 5\nspawnRadius = 1000\n");
    }

    @Test
    void loadsCommandConfigAndRewardTables() throws Exception {
        shows("/raid stop", "[Server] error: No raid is running.");
        String file = Files.readString(run.resolve("config/dorrinex-common.toml"));
        assertTrue(file.contains("[general]") && file.contains("[naturalRaids]") && file.contains("[recompensas]"));
        assertTrue(file.contains("#Maximo de minions vivos al mismo tiempo (evita lag)."));
        for (RaidDifficulty difficulty : RaidDifficulty.values()) {
            // Every difficulty needs a non-empty table named raid_<id>.
            assertFalse(roll("raid_" + difficulty.id()).isEmpty(), difficulty.id());
        }
    }

    @Test
    void readsEditedValuesAndFallsBackOutOfRange() {
        assertEquals(5, DorrinexConfig.MINIONS_PER_WAVE.get());
        assertEquals(12, DorrinexConfig.SPAWN_RADIUS.get());
        assertEquals(15, DorrinexConfig.BASE_REQUIRED_KILLS.get());
    }
}
