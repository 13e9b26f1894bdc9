/*
 * Holds at most one Raid in a static field and runs its lifecycle. startRaid builds it, spawns the
 * leader, announces it and turns the sky state on. tickAll ticks it from its own level and, once
 * it is finished, announces the end, turns the sky state off and drops it. stopActiveRaid
 * force-ends it the same way but sends the stop message. Every method reads or writes the same
 * activeRaid field.
 */
package com.dorrinex.raid;

import com.dorrinex.network.NetworkHandler;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;

/**
 * Singleton estatico que gestiona la dorrinex activa.
 *
 * Solo se permite una dorrinex a la vez.
 */
public class RaidManager {

    /**
     * May still hold a finished raid until the next tickAll for its level. hasActiveRaid treats
     * that case as no raid, while current and byId still return it.
     */
    private static Raid activeRaid;

    private RaidManager() {}

    public static boolean hasActiveRaid() { return activeRaid != null && !activeRaid.isFinished(); }

    public static Optional<Raid> current() { return Optional.ofNullable(activeRaid); }

    public static Raid startRaid(ServerLevel level, EntityType<?> mobType,
                                 RaidDifficulty difficulty, BlockPos center) {
        // Returns null while an unfinished raid exists, so at most one runs at a time.
        if (hasActiveRaid()) {
            return null;
        }
        // A finished raid that tickAll hasn't cleared yet still gets its end message and sky reset.
        if (activeRaid != null) tickAll(activeRaid.level());
        Raid raid = new Raid(level, mobType, difficulty, center);
        // Stored before spawnBoss, so the raid is already reachable through byId while its leader
        // is being spawned.
        activeRaid = raid;
        raid.spawnBoss();
        broadcastStart(level, mobType, difficulty, center);
        NetworkHandler.sendSkyStateToLevel(level, true);
        return raid;
    }

    public static void tickAll(ServerLevel level) {
        // Levels are compared by identity, so calls for any other level do nothing.
        if (activeRaid != null && activeRaid.level() == level) {
            activeRaid.tick();
            // tick never sets finished itself, so this catches a completion triggered by
            // onMinionKilled since the previous call.
            if (activeRaid.isFinished()) {
                broadcastEnd(level);
                NetworkHandler.sendSkyStateToLevel(level, /*active=*/false);
                activeRaid = null;
            }
        }
    }

    public static Optional<Raid> byId(UUID raidId) {
        if (activeRaid != null && activeRaid.id().equals(raidId)) {
            return Optional.of(activeRaid);
        }
        return Optional.empty();
    }

    /**
     * Returns 1 only when the stored raid, finished or not, belongs to the given level, and 0
     * otherwise.
     */
    public static int countIn(ServerLevel level) {
        return activeRaid != null && activeRaid.level() == level ? 1 : 0;
    }

    public static boolean stopActiveRaid() {
        // Returns false only when nothing is stored. A finished raid that has not been cleared is
        // still stopped: forceEnd returns early, and players get the stop message instead of the
        // end message.
        if (activeRaid == null) return false;
        ServerLevel level = activeRaid.level();
        activeRaid.forceEnd();
        Component msg = Component.translatable("dorrinex.message.stop");
        // Broadcast to every player on the server, not just those in the raid's level, as are the
        // start and end messages.
        level.getServer().getPlayerList().broadcastSystemMessage(msg, false);
        NetworkHandler.sendSkyStateToLevel(level, /*active=*/false);
        activeRaid = null;
        return true;
    }

    private static void broadcastStart(ServerLevel level, EntityType<?> mobType,
                                       RaidDifficulty difficulty, BlockPos center) {
        Component msg = Component.translatable("dorrinex.message.start",
                Component.translatable(mobType.getDescriptionId()),
                Component.translatable("dorrinex.difficulty." + difficulty.id()),
                center.getX(), center.getY(), center.getZ());
        level.getServer().getPlayerList().broadcastSystemMessage(msg, false);
    }

    private static void broadcastEnd(ServerLevel level) {
        Component msg = Component.translatable("dorrinex.message.end");
        level.getServer().getPlayerList().broadcastSystemMessage(msg, false);
    }
}
