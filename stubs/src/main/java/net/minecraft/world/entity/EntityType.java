// Stand-in for Minecraft: the entity types that the mod names, a passive mob and a living non-mob.
package net.minecraft.world.entity;

import static net.minecraft.world.entity.MobCategory.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> ZOMBIE = mob("zombie", MONSTER, 20);
    public static final EntityType<Mob> ZOMBIE_VILLAGER = mob("zombie_villager", MONSTER, 20);
    public static final EntityType<Mob> HUSK = mob("husk", MONSTER, 20);
    public static final EntityType<Mob> DROWNED = mob("drowned", MONSTER, 20);
    public static final EntityType<Mob> SKELETON = mob("skeleton", MONSTER, 20);
    public static final EntityType<Mob> STRAY = mob("stray", MONSTER, 20);
    public static final EntityType<Mob> WITHER_SKELETON = mob("wither_skeleton", MONSTER, 20);
    public static final EntityType<Mob> ZOMBIFIED_PIGLIN = mob("zombified_piglin", MONSTER, 20);
    public static final EntityType<Mob> PHANTOM = mob("phantom", MONSTER, 20);
    public static final EntityType<Mob> ZOGLIN = mob("zoglin", MONSTER, 40);
    public static final EntityType<Mob> WITHER = mob("wither", MONSTER, 300);
    public static final EntityType<Mob> SKELETON_HORSE = mob("skeleton_horse", CREATURE, 15);
    public static final EntityType<Mob> ZOMBIE_HORSE = mob("zombie_horse", CREATURE, 15);
    public static final EntityType<Mob> COW = mob("cow", CREATURE, 10);
    public static final EntityType<LivingEntity> ARMOR_STAND = register("armor_stand", MISC, 20, LivingEntity::new);
    /** Players join; they are not made from their type. */
    public static final EntityType<Player> PLAYER = register("player", MISC, 20, null);

    static {
        // All five get 20 health, though in Minecraft a spider has 16, a witch 26, and a pillager
        // and a vindicator 24.
        for (String name : new String[] {"spider", "creeper", "pillager", "vindicator", "witch"}) mob(name, MONSTER, 20);
    }

    private final MobCategory category;
    private final float maxHealth;
    private final EntityFactory<T> factory;

    private EntityType(MobCategory category, float maxHealth, EntityFactory<T> factory) {
        this.category = category;
        this.maxHealth = maxHealth;
        this.factory = factory;
    }

    private static EntityType<Mob> mob(String name, MobCategory category, float maxHealth) {
        return register(name, category, maxHealth, Mob::new);
    }

    private static <T extends Entity> EntityType<T> register(String name, MobCategory category, float maxHealth, EntityFactory<T> factory) {
        EntityType<T> type = new EntityType<>(category, maxHealth, factory);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }

    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public MobCategory getCategory() { return category; }
    public float getDefaultMaxHealth() { return maxHealth; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return "entity." + id.getNamespace() + "." + id.getPath();
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
