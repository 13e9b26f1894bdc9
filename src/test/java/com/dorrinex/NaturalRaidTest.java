/*
 * Checks natural raids: with a daily chance of 1.0 a raid starts on the first tick of a day near
 * the overworld player, and the second test shows what keeps one from starting. The mob list mixes
 * a husk with an id that does not parse and a cow, and the raid expected is led by a husk. The
 * tests run in order because the day time, the config values and Steve's position carry from one
 * to the next.
 */
package com.dorrinex;

import static org.junit.jupiter.api.Assertions.*;

import com.dorrinex.config.DorrinexConfig;
import com.dorrinex.raid.Raid;
import com.dorrinex.raid.RaidManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NaturalRaidTest extends ServerTest {
    @BeforeAll
    static void start() throws Exception {
        start("[naturalRaids]\ndailyChance = 1.0\nmobs = [\"minecraft:husk\", \"not an id\", \"minecraft:cow\"]\n");
        console("join Steve");
    }

    /** Ticks up to and through the first tick of the next in-game day. */
    static String nextDay() {
        // Example: at day time 24100 this ticks 23900 times, to 48000; at the exact start of a day
        // it ticks a whole day.
        return console("tick " + (24000 - server.overworld().getDayTime() % 24000));
    }

    @Test
    @Order(1)
    void startsOnTheFirstTickOfADay() {
        String out = console("tick 1");
        assertTrue(out.contains("[chat] A entity.minecraft.husk raid (Easy) has begun at"), out);
        assertTrue(out.contains("Steve's client receives dorrinex:raid_sky RaidSkyPayload[active=true]"));
        Raid raid = RaidManager.current().orElseThrow();
        // The centre lies within 30 blocks of the origin on x and z, at y 64.
        assertTrue(Math.abs(raid.center().getX()) <= 30 && Math.abs(raid.center().getZ()) <= 30 && raid.center().getY() == 64);
        console("/raid stop");
        assertTrue(nextDay().contains("has begun"));
        console("/raid stop");
    }

    @Test
    @Order(2)
    void noRaidStarts() {
        assertFalse(console("tick 100").contains("has begun"), "the same day twice");
        DorrinexConfig.NATURAL_RAIDS_ENABLED.set(false);
        assertFalse(nextDay().contains("has begun"), "disabled");
        DorrinexConfig.NATURAL_RAID_CHANCE.set(0.0);
        DorrinexConfig.NATURAL_RAIDS_ENABLED.set(true);
        assertFalse(console("tick 1").contains("has begun"), "chance 0");
        DorrinexConfig.NATURAL_RAID_CHANCE.set(1.0);
        console("tp Steve the_nether 0 64 0");
        assertFalse(nextDay().contains("has begun"), "no player in the overworld, no sky in the nether");
        console("tp Steve overworld 0.5 64 0.5");
        console("/raid minecraft:zombie start");
        assertFalse(nextDay().contains("has begun"), "a raid already running");
    }
}
