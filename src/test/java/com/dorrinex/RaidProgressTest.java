/*
 * Follows a raid through its waves to completion and checks reward parsing. The config caps live
 * minions at 5 and gives the easy table one diamond entry plus two entries that RewardEntry.parse
 * rejects, while the normal table is left empty. minions() counts zombies that are not
 * invulnerable, which leaves out the boss.
 */
package com.dorrinex;

import static org.junit.jupiter.api.Assertions.*;

import com.dorrinex.raid.RewardEntry;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RaidProgressTest extends ServerTest {
    @BeforeAll
    static void start() throws Exception {
        start("[general]\nmaxConcurrentMinions = 5\n[naturalRaids]\nenabled = false\n[recompensas]\n"
            + "rewardsFacil = [\"minecraft:diamond;1;5;5\", \"bad entry\", \"minecraft:no_such_item;1;1;1\"]\nrewardsNormal = []\n");
        console("join Steve op");
    }

    static List<Entity> minions() {
        return server.overworld().entities.values().stream().filter(e -> e.getType() == EntityType.ZOMBIE && !e.isInvulnerable()).toList();
    }

    @Test
    void wavesComeOnTimeUpToTheCap() {
        console("/raid minecraft:zombie start facil");
        // The first wave comes 20 ticks after the start with 3 minions, then one more every 100
        // ticks.
        console("tick 19");
        assertEquals(0, minions().size());
        console("tick 1");
        assertEquals(3, minions().size());
        for (Entity minion : minions()) {
            double distance = Math.hypot(minion.position().x() - 0.5, minion.position().z() - 0.5);
            // Minions spawn at the centre's height, 2 to 14 blocks out horizontally.
            assertTrue(distance >= 2 && distance <= 14 && minion.position().y() == 64, minion.toString());
            assertTrue(minion.toString().contains("boss=false") && minion.toString().contains("speed (amplifier 0"), minion.toString());
        }
        console("tick 99");
        assertEquals(3, minions().size());
        console("tick 1");
        // A second wave of 3 would make 6, so the cap of 5 holds the count at 5.
        assertEquals(5, minions().size());
    }

    @Test
    void killsCompleteTheRaidWithAChest() {
        console("tp Steve overworld 20 64 20");
        console("as Steve /raid minecraft:zombie start facil");
        console("tick 20");
        // Three of the default 15 required kills give 0.2; waves 2 to 4 add 9 more, and the last
        // three bring the total to 15, or 1.0.
        shows("kill minecraft:zombie", "[boss bar] Raid: entity.minecraft.zombie (Easy): progress 0.2000");
        for (int wave = 1; wave < 4; wave++) {
            console("tick 100");
            console("kill minecraft:zombie");
        }
        console("tick 100");
        String out = console("kill minecraft:zombie 3");
        // On completion an explosion at the middle of the centre block, 20.5 64.5 20.5, leaves
        // blocks intact.
        assertTrue(out.contains("progress 1.0000") && out.contains("[explosion] at 20.5 64.5 20.5, radius 2.5, block interaction NONE"));
        shows("tick 1", "[chat] The raid is over");
        assertFalse(console("entities").contains("minecraft:zombie"));
        // The chest at the centre holds one roll of the easy table.
        shows("open 20 64 20", "holds [5 minecraft:diamond, 5 minecraft:diamond]");
        shows("/raid minecraft:zombie start", "has begun");
    }

    @Test
    void rewardTablesComeFromTheConfig() {
        assertEquals("[5 minecraft:diamond, 5 minecraft:diamond]", roll("raid_facil").toString());
        assertEquals(List.of(), roll("raid_normal"));
        assertEquals(6, roll("raid_dificil").size());
    }

    @Test
    void rewardEntryRefusesMalformedEntries() {
        // Three fields, unknown item, unparsable id, non-numeric weight, weight 0, and min above
        // max.
        for (String entry : new String[] {"minecraft:diamond;1;1", "minecraft:no_such_item;1;1;1", "Not An Id;1;1;1",
                "minecraft:diamond;x;1;1", "minecraft:diamond;0;1;1", "minecraft:diamond;1;3;2"}) {
            assertNull(RewardEntry.parse(entry), entry);
        }
        RewardEntry entry = RewardEntry.parse("minecraft:diamond;10;1;3");
        assertEquals("minecraft:diamond 10 1 3", entry.item() + " " + entry.weight() + " " + entry.min() + " " + entry.max());
    }
}
