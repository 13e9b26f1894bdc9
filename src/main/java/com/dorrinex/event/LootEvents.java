/*
 * Rebuilds each dorrinex raid loot table as it loads, replacing it with a single pool built from
 * the configured rewards for the difficulty named in the table path. The number of rolls scales
 * with that difficulty's reward multiplier.
 */
package com.dorrinex.event;

import com.dorrinex.config.DorrinexConfig;
import com.dorrinex.raid.RaidDifficulty;
import com.dorrinex.raid.RewardEntry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.LootTableLoadEvent;

@EventBusSubscriber(modid = "dorrinex")
public class LootEvents {

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        ResourceLocation id = event.getName();

        // Only tables named dorrinex:raid_<difficulty> are rebuilt; every other table loads
        // unchanged.
        if (!id.getNamespace().equals("dorrinex")) return;
        if (!id.getPath().startsWith("raid_")) return;

        // For a path raid_x, the suffix x is looked up; an unknown suffix returns null and the
        // table stays as loaded.
        String diffId = id.getPath().substring("raid_".length());
        RaidDifficulty difficulty = RaidDifficulty.byId(diffId);
        if (difficulty == null) return;

        List<RewardEntry> rewards = DorrinexConfig.rewardsFor(difficulty);
        // With no configured rewards the table is left as loaded rather than replaced by an empty
        // one.
        if (rewards.isEmpty()) return;

        // Rounding and then clamping keeps at least one roll: base 3 with multiplier 1.5 gives
        // 4.5, rounded to 5; base 1 with multiplier 0.4 gives 0.4, rounded to 0, then raised to 1.
        int rolls = Math.max(1, (int) Math.round(
            DorrinexConfig.BASE_REWARD_ROLLS.get() * difficulty.rewardMultiplier()));

        LootPool.Builder pool = LootPool.lootPool()
            .setRolls(ConstantValue.exactly(rolls));

        for (RewardEntry entry : rewards) {
            // On every roll each reward competes by its weight, and a chosen reward drops a count
            // drawn uniformly between its min and max.
            pool.add(LootItem.lootTableItem(entry.item())
                .setWeight(entry.weight())
                .apply(SetItemCountFunction.setCount(
                    UniformGenerator.between(entry.min(), entry.max()))));
        }

        LootTable table = LootTable.lootTable().withPool(pool).build();
        event.setTable(table);
    }
}
