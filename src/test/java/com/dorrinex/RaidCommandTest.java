/*
 * Drives the /raid command from the console as different players: refusals, a started raid with
 * its boss and boss bar, the default difficulty, stopping, and difficulty suggestions. Steve is
 * op, Alex is not, and Nora stays in the nether to show that only players in the raid's level are
 * told. The inherited after-each step stops any raid, so each test begins with none.
 */
package com.dorrinex;

import static org.junit.jupiter.api.Assertions.*;

import com.dorrinex.raid.RaidManager;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RaidCommandTest extends ServerTest {
    @BeforeAll
    static void start() throws Exception {
        start("[naturalRaids]\nenabled = false\n");
        console("join Steve op");
        console("join Alex");
        console("join Nora");
        console("tp Nora the_nether 0 64 0");
    }

    @Test
    void refusals() {
        // Alex lacks op, so the command node does not exist for him and the generic
        // unknown-command error comes back.
        shows("as Alex /raid minecraft:zombie start", "[Alex] error: Unknown or incomplete command");
        shows("as Steve /raid minecraft:cow start", "[Steve] error: Only hostile mobs can lead a raid.");
        shows("as Steve /raid minecraft:armor_stand start", "[Steve] error: That entity type is not a mob.");
        // At y 40 the start is expected to be refused for lack of open sky.
        console("tp Steve overworld 5 40 5");
        shows("as Steve /raid minecraft:zombie start", "[Steve] error: A raid needs open sky above it.");
        console("tp Steve overworld 0.5 64 0.5");
        shows("as Steve /raid minecraft:zombie start extrema", "[Steve] error: Unknown difficulty.");
        assertFalse(RaidManager.hasActiveRaid());
    }

    @Test
    void startSpawnsTheBoss() {
        String out = console("as Steve /raid minecraft:zombie start dificil");
        // Steve stands at 0.5 64 0.5, so the centre prints as block 0 64 0.
        assertTrue(out.contains("[chat] A entity.minecraft.zombie raid (Hard) has begun at 0 64 0!"));
        assertTrue(out.contains("Steve's client receives dorrinex:raid_sky RaidSkyPayload[active=true]"));
        assertTrue(out.contains("[boss bar] Alex sees Raid: entity.minecraft.zombie (Hard)"));
        assertFalse(out.contains("Nora"));
        String boss = Arrays.stream(console("entities").split("\n")).filter(l -> l.contains("boss=true")).findFirst().orElseThrow();
        // Hard boss: health 92, scale 4.6 and these effect amplifiers.
        for (String part : new String[] {"minecraft:zombie at 0.5 64.0 0.5 named 'Raid Boss entity.minecraft.zombie' invulnerable",
                "health 92.0/92.0, scale 4.6", "speed (amplifier 3", "health_boost (amplifier 4", "strength (amplifier 2",
                "fire_resistance (amplifier 0", "persistent"}) {
            assertTrue(boss.contains(part), part);
        }
        shows("as Steve /raid minecraft:skeleton start", "[Steve] error: A raid is already running.");
    }

    @Test
    void difficultyComesFromThePlayersOfTheLevel() {
        shows("/raid minecraft:husk start", "raid (Easy) has begun");
    }

    @Test
    void stopEndsTheRaid() {
        console("/raid minecraft:zombie start");
        // Alex leaves the level before the stop yet still loses the boss bar, as the next check
        // shows.
        console("tp Alex the_nether 0 64 0");
        String out = console("/raid stop");
        console("tp Alex overworld 0 64 0");
        assertTrue(out.contains("[boss bar] Alex no longer sees"));
        assertTrue(out.contains("[chat] The raid was stopped."));
        assertTrue(out.contains("Steve's client receives dorrinex:raid_sky RaidSkyPayload[active=false]"));
        assertFalse(console("entities").contains("minecraft:zombie"));
        shows("/raid stop", "[Server] error: No raid is running.");
    }

    @Test
    void suggestsDifficulties() {
        // Suggestions follow the difficulty order, and a typed prefix filters them.
        shows("suggest /raid minecraft:zombie start ", "Suggestions: [facil, normal, avanzado, dificil, infernal]");
        shows("suggest /raid minecraft:zombie start d", "Suggestions: [dificil]");
    }
}
