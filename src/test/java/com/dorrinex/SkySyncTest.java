/*
 * Checks that the raid sky flag reaches clients: payloads on start and stop, the client state they
 * set, delivery only to the raid's level with a resync on arrival or join, and the red fog.
 */
package com.dorrinex;

import static org.junit.jupiter.api.Assertions.*;

import com.dorrinex.client.ClientRaidState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SkySyncTest extends ServerTest {
    @BeforeAll
    static void start() throws Exception {
        start("[naturalRaids]\nenabled = false\n");
        console("join Steve op");
    }

    @Test
    void startAndStopReachTheClient() {
        shows("/raid minecraft:zombie start", "Steve's client receives dorrinex:raid_sky RaidSkyPayload[active=true]");
        assertTrue(ClientRaidState.isSkyActive());
        shows("/raid stop", "Steve's client receives dorrinex:raid_sky RaidSkyPayload[active=false]");
        assertFalse(ClientRaidState.isSkyActive());
    }

    @Test
    void onlyTheRaidsLevelIsToldAndArrivalsAreSynced() {
        console("join Alex");
        console("tp Alex the_nether 0 64 0");
        assertFalse(console("/raid minecraft:zombie start").contains("Alex"));
        shows("tp Alex overworld 0 64 0", "Alex's client receives dorrinex:raid_sky RaidSkyPayload[active=true]");
        shows("join Bob", "Bob's client receives dorrinex:raid_sky RaidSkyPayload[active=true]");
        console("/raid stop");
        // A player joining after the stop is told the sky is off.
        shows("join Carl", "Carl's client receives dorrinex:raid_sky RaidSkyPayload[active=false]");
    }

    @Test
    void fogIsTintedRedDuringARaid() {
        shows("look", "Fog colour: 0.75 0.85 1.00");
        console("/raid minecraft:zombie start");
        // Worked: red 0.6 + 0.75 × 0.3 = 0.825, green 0.85 × 0.15 = 0.1275, blue 1.00 × 0.15 =
        // 0.15.
        shows("look", "Fog colour: 0.83 0.13 0.15");
        console("/raid stop");
        shows("look", "Fog colour: 0.75 0.85 1.00");
    }
}
