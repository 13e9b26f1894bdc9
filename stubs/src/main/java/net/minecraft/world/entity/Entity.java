// Stand-in for Minecraft: an entity with a place in a level and NeoForge's data attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

public class Entity implements IAttachmentHolder {
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    protected Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private boolean invulnerable;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void setCustomName(Component name) { customName = name; }
    /** Nothing is rendered: whether the name shows is not kept. */
    public void setCustomNameVisible(boolean visible) { }

    /**
     * Rotation is ignored, and only the position is kept.
     */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        position = new Vec3(x, y, z);
    }

    /**
     * The reason is ignored, and the entity only leaves its level's map.
     */
    public void remove(RemovalReason reason) {
        ((ServerLevel) level).entities.remove(uuid);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault(this));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        return (T) attachments.put(type, data);
    }

    @Override
    public String toString() {
        return String.format("%s at %.1f %.1f %.1f", type, position.x(), position.y(), position.z())
            + (customName != null ? " named '" + customName.getString() + "'" : "")
            + (invulnerable ? " invulnerable" : "") + (attachments.isEmpty() ? "" : " data " + attachments.values());
    }

    public enum RemovalReason { KILLED, DISCARDED }
}
