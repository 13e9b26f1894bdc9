/*
 * Rolls for a natural raid once per in-game day in each sky-lit server level. When a roll
 * succeeds, it picks a configured monster type, an open-sky spot near a random player, and a
 * difficulty from the level's player count, then passes them to RaidManager.startRaid.
 */
package com.dorrinex.raid;

import com.dorrinex.config.DorrinexConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Each in-game day (24000 ticks), checks whether a natural raid should spawn.
 */
public class NaturalRaidScheduler {

    /** Tracks the last day number we rolled for, keyed per level; unloaded levels are not held. */
    private static final Map<ServerLevel, Long> LAST_CHECKED_DAY = new WeakHashMap<>();

    private NaturalRaidScheduler() {}

    public static void tick(ServerLevel level) {
        if (!DorrinexConfig.NATURAL_RAIDS_ENABLED.get()) return;
        if (!level.dimensionType().hasSkyLight()) return; // no sky in Nether/End

        // A dayTime of 50000 gives day 2. Any change in the day number, forward or back, triggers
        // a new roll, and a level not yet in the map rolls on its first tick.
        long day = level.getDayTime() / 24000L;
        Long last = LAST_CHECKED_DAY.get(level);
        if (last != null && last == day) return;
        // The day is recorded before the active-raid and chance checks, so a day blocked by a
        // running raid or a failed roll is not retried later that day.
        LAST_CHECKED_DAY.put(level, day);

        if (RaidManager.hasActiveRaid()) return; // one at a time

        double chance = DorrinexConfig.NATURAL_RAID_CHANCE.get();
        // Because nextDouble is in [0, 1), a chance of 0.25 starts a raid on about a quarter of
        // days, and any chance of 1 or more always passes.
        if (chance <= 0.0 || level.random.nextDouble() >= chance) return;

        tryStartNaturalRaid(level);
    }

    private static void tryStartNaturalRaid(ServerLevel level) {
        EntityType<?> mobType = pickRandomMob(level);
        if (mobType == null) return;

        BlockPos pos = findOpenSkySpot(level);
        if (pos == null) return;

        RaidDifficulty difficulty = RaidDifficulty.forPlayerCount(level.players().size());
        RaidManager.startRaid(level, mobType, difficulty, pos);
    }

    @SuppressWarnings("unchecked")
    private static EntityType<?> pickRandomMob(ServerLevel level) {
        var ids = DorrinexConfig.NATURAL_RAID_MOBS.get();
        List<EntityType<?>> pool = new ArrayList<>();
        for (String id : ids) {
            try {
                // Ids that fail to parse are dropped one at a time by the catch. Unknown ids and
                // types outside the monster category are skipped as well.
                ResourceLocation rl = ResourceLocation.parse(id.trim());
                BuiltInRegistries.ENTITY_TYPE
                    .getOptional(rl)
                    .filter(t -> t.getCategory() == MobCategory.MONSTER)
                    .ifPresent(pool::add);
            } catch (Exception ignored) {}
        }
        // Valid types are equally likely; an empty pool means no raid.
        return pool.isEmpty() ? null : pool.get(level.random.nextInt(pool.size()));
    }

    /**
     * Picks a random player in the level, offsets ±30 blocks horizontally,
     * and takes the motion-blocking heightmap position — requires open sky above.
     */
    private static BlockPos findOpenSkySpot(ServerLevel level) {
        List<ServerPlayer> players = level.players();
        if (players.isEmpty()) return null;

        for (int attempt = 0; attempt < 20; attempt++) {
            ServerPlayer anchor = players.get(level.random.nextInt(players.size()));
            // nextInt(61) yields 0 to 60, so each offset falls between -30 and +30 blocks.
            int dx = level.random.nextInt(61) - 30;
            int dz = level.random.nextInt(61) - 30;
            BlockPos base = anchor.blockPosition().offset(dx, 0, dz);

            BlockPos top = level.getHeightmapPos(
                Heightmap.Types.MOTION_BLOCKING, base);

            // If none of the 20 tries reaches open sky, the result is null and no raid starts that
            // day.
            if (level.canSeeSky(top)) return top;
        }
        return null;
    }
}
