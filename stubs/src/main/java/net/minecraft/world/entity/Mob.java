// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private boolean persistenceRequired;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** The stand-in rolls no natural gear or traits: it does nothing. */
    public Object finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, MobSpawnType spawnType, Object spawnGroupData) {
        return spawnGroupData;
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    /** The stand-in drops nothing on death, so drop chances are not kept. */
    public void setDropChance(EquipmentSlot slot, float chance) { }

    @Override
    public String toString() {
        return super.toString() + (persistenceRequired ? ", persistent" : "");
    }
}
