// Stand-in for Minecraft: health, attributes, recorded effects and gear.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(type.getDefaultMaxHealth()));
        attributes.put(Attributes.SCALE, new AttributeInstance(1.0));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public float getMaxHealth() {
        // Reads only the base value, while Minecraft applies the attribute's modifiers to it.
        return (float) getAttribute(Attributes.MAX_HEALTH).getBaseValue();
    }

    public void setHealth(float health) {
        this.health = Math.max(0f, Math.min(health, getMaxHealth()));
    }

    public boolean isDeadOrDying() {
        return health <= 0f;
    }

    public boolean addEffect(MobEffectInstance effect) {
        // This stub replaces any effect of the same kind and always returns true, while Minecraft
        // merges with an existing effect and can refuse one and return false.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** Dies at once: NeoForge's death event, then the body leaves the level. */
    public void kill() {
        health = 0f;
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(this));
        remove(RemovalReason.KILLED);
    }

    @Override
    public String toString() {
        return super.toString() + String.format(", health %.1f/%.1f, scale %.1f, effects %s, gear %s",
            health, getMaxHealth(), getAttribute(Attributes.SCALE).getBaseValue(), effects.values(), equipment);
    }
}
