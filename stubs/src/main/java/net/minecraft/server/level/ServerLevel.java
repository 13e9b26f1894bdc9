// Stand-in for Minecraft: a flat level whose ground tops out at y = 63, its entities kept by UUID.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    private static final int SURFACE = 63;
    public final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final MinecraftServer server;
    private final DimensionType dimensionType;
    private long dayTime;

    public ServerLevel(MinecraftServer server, DimensionType dimensionType) {
        this.server = server;
        this.dimensionType = dimensionType;
    }

    public MinecraftServer getServer() { return server; }
    public DimensionType dimensionType() { return dimensionType; }
    public long getDayTime() { return dayTime; }
    public RegistryAccess registryAccess() { return server.registryAccess(); }

    public List<ServerPlayer> players() {
        return server.getPlayerList().getPlayers().stream().filter(player -> player.level() == this).toList();
    }

    /** One tick: the time of day goes on, then NeoForge's end-of-tick event. */
    public void tick() {
        dayTime++;
        // Only LevelTickEvent.Post is posted, while NeoForge also posts LevelTickEvent.Pre first,
        // and here no entity is ticked.
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    /** The lowest free y above the ground and every placed block of the column. */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        int top = SURFACE;
        for (BlockPos placed : blocks.keySet()) {
            if (placed.getX() == pos.getX() && placed.getZ() == pos.getZ()) top = Math.max(top, placed.getY());
        }
        return new BlockPos(pos.getX(), top + 1, pos.getZ());
    }

    public boolean canSeeSky(BlockPos pos) {
        return dimensionType.hasSkyLight() && pos.getY() >= getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, pos).getY();
    }

    public Entity getEntity(UUID id) {
        return entities.get(id);
    }

    public boolean addFreshEntity(Entity entity) {
        // Always succeeds and posts no EntityJoinLevelEvent, while Minecraft refuses an entity
        // whose UUID is already in the level.
        entities.put(entity.getUUID(), entity);
        return true;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Carries nothing, unlike Minecraft's, which is worked out from difficulty, time and moon
        // phase.
        return new DifficultyInstance();
    }

    /** The stand-in breaks no block and hurts no entity: the explosion is shown. */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        MinecraftServer.print(String.format("[explosion] at %.1f %.1f %.1f, radius %.1f, block interaction %s", x, y, z, radius, interaction));
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        BlockEntity blockEntity = state.getBlock().newBlockEntity();
        if (blockEntity != null) blockEntities.put(pos, blockEntity);
        else blockEntities.remove(pos);
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }
}
