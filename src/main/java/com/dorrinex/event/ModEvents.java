/*
 * Server-side hooks that drive raids and keep each client's sky state in step. Every tick of a
 * server level runs the raid tick before the natural-raid scheduler. Deaths of entities carrying a
 * raid tag are reported to their raid. Players who log in or change dimension are told whether
 * their current level holds any raid.
 */
package com.dorrinex.event;

import com.dorrinex.network.NetworkHandler;
import com.dorrinex.raid.ModAttachments;
import com.dorrinex.raid.NaturalRaidScheduler;
import com.dorrinex.raid.RaidManager;
import com.dorrinex.raid.RaidTag;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = "dorrinex")
public class ModEvents {

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            RaidManager.tickAll(serverLevel);
            NaturalRaidScheduler.tick(serverLevel);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Client-side deaths are ignored, so raid progress is counted only on the server.
        if (entity.level().isClientSide) return;

        // Entities that were never tagged read back the empty default, so only raid mobs reach
        // handleDeath.
        Optional<RaidTag> tagOpt = entity.getData(ModAttachments.RAID_TAG.get());
        tagOpt.ifPresent(tag -> handleDeath(tag, entity.getUUID()));
    }

    private static void handleDeath(RaidTag tag, UUID entityUuid) {
        // Boss deaths are not counted as minion kills, and a raid id that no longer resolves is
        // ignored.
        if (tag.boss()) return;

        RaidManager.byId(tag.raidId()).ifPresent(
            raid -> raid.onMinionKilled(entityUuid));
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;
        // The flag is true when the player's current level has at least one raid, so the client
        // starts with the right sky.
        NetworkHandler.syncToPlayer(player, RaidManager.countIn(level) > 0);
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;
        // Same sync as on login, for the level the player is in when this event fires.
        NetworkHandler.syncToPlayer(player, RaidManager.countIn(level) > 0);
    }
}
