/*
 * Runs one mob event around a center block. It spawns a single invulnerable, enlarged and buffed
 * leader of the chosen mob type, then sends waves of tagged minions of the same type around the
 * center and counts the kills reported through onMinionKilled until a difficulty-scaled total is
 * reached. Reaching that total sets off a block-safe explosion at the leader, removes it and
 * places a chest with a difficulty-specific loot table. forceEnd instead discards the leader and
 * the tracked minions and gives no reward. The caller runs spawnBoss once after construction and
 * then calls tick repeatedly, while the boss bar shows currentKills / requiredKills and is cleared
 * on either ending.
 */
package com.dorrinex.raid;

import com.dorrinex.config.DorrinexConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Una dorrinex activa.
 *
 * Estado:
 *  - 1 jefe: un Mob invulnerable al que aplicamos velocidad, salud max y equipo segun la dificultad
 *  - Olas de minions cada {@link DorrinexConfig#WAVE_INTERVAL_TICKS}, hasta tope
 *  - {@link #requiredKills} minions deben morir para que la chest aparezca
 *
 * El bossEvent (barra roja en HUD) muestra el progreso de kills.
 */
public class Raid {

    /**
     * Copied into every RaidTag attached to the leader and the minions, and matched by
     * RaidManager.byId, so tagged entities can be traced back to this raid.
     */
    private final UUID id = UUID.randomUUID();
    private final ServerLevel level;
    private final EntityType<?> mobType;
    private final RaidDifficulty difficulty;
    private final BlockPos center;
    /**
     * Stays null when spawnBoss never ran or mobType did not create a Mob; complete then falls
     * back to the center, and forceEnd skips the leader.
     */
    private UUID bossUuid;
    /**
     * UUIDs of minions spawned by spawnWave that still count toward the concurrent cap. Entries
     * are pruned in tick and onMinionKilled.
     */
    private final Set<UUID> aliveMinions = new HashSet<>();
    private final int requiredKills;
    private int currentKills;
    /**
     * Goes down by one on each tick call. Starting at 20, the first wave comes on the 20th tick,
     * and the timer then resets to WAVE_INTERVAL_TICKS.
     */
    private int waveTimer;
    /**
     * Set only once, by complete or forceEnd. After that, tick, onMinionKilled and forceEnd return
     * immediately.
     */
    private boolean finished = false;
    private final ServerBossEvent bossEvent;

    public Raid(ServerLevel level, EntityType<?> mobType, RaidDifficulty difficulty, BlockPos center) {
        this.level = level;
        this.mobType = mobType;
        this.difficulty = difficulty;
        this.center = center;
        int base = DorrinexConfig.BASE_REQUIRED_KILLS.get();
        // With a base of 20 on NORMAL (1.6), round(32.0) gives 32 kills. A base of 0 still yields
        // 1, which keeps completion reachable and the progress division in onMinionKilled nonzero.
        this.requiredKills = Math.max(1, (int) Math.round(base * difficulty.killsMultiplier()));
        this.waveTimer = 20;

        Component title = Component.translatable(
                        "dorrinex.bossbar.title",
                        Component.translatable(mobType.getDescriptionId()),
                        Component.translatable("dorrinex.difficulty." + difficulty.id())
                );
        this.bossEvent = new ServerBossEvent(title, BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);
        this.bossEvent.setProgress(0f);
    }

    public UUID id() { return id; }
    public ServerLevel level() { return level; }
    public RaidDifficulty difficulty() { return difficulty; }
    public BlockPos center() { return center; }
    public boolean isFinished() { return finished; }
    public ServerBossEvent bossEvent() { return bossEvent; }

    /**
     * If mobType.create does not yield a Mob, this returns without spawning, leaving bossUuid null
     * and the bar shown to nobody until tick adds players. The attribute, effect and equipment
     * changes come after finalizeSpawn, so equipMob's pieces replace whatever finalizeSpawn put in
     * those slots.
     */
    public void spawnBoss() {
        Entity entity = mobType.create(level);
        if (!(entity instanceof Mob mob)) {
            return;
        }
        mob.moveTo(center.getX() + 0.5, center.getY(), center.getZ() + 0.5, 0, 0);
        mob.finalizeSpawn(level, level.getCurrentDifficultyAt(center), MobSpawnType.EVENT, null);
        if (mob.getAttribute(Attributes.SCALE) != null) {
            // The difficulty's scaleMultiplier sets the leader's size; NORMAL draws it 2.8 times
            // as large.
            mob.getAttribute(Attributes.SCALE).setBaseValue(difficulty.scaleMultiplier());
        }
        if (mob.getAttribute(Attributes.MAX_HEALTH) != null) {
            // Base health is multiplied by the same factor, so a base of 20 becomes 56 on NORMAL.
            // The mob is then refilled to that value, and applyCombatEffects later adds Health
            // Boost on top and refills again.
            double maxHealth = mob.getAttribute(Attributes.MAX_HEALTH).getBaseValue() * difficulty.scaleMultiplier();
            mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
            mob.setHealth((float) maxHealth);
        }
        // Jefe inmortal durante la dorrinex: el mob no muere hasta que
        // se cumpla requiredKills (vía onMinionKilled -> complete).
        mob.setInvulnerable(true);
        // Stops the leader from despawning while the raid waits for kills.
        mob.setPersistenceRequired();
        mob.setCustomName(Component.translatable("dorrinex.boss.name",
                Component.translatable(mobType.getDescriptionId())));
        mob.setCustomNameVisible(true);
        applyCombatEffects(mob, /*isBoss=*/true);
        equipMob(mob);
        // Marks the entity as this raid's leader through the RAID_TAG attachment.
        mob.setData(ModAttachments.RAID_TAG.get(), Optional.of(new RaidTag(this.id, true)));
        level.addFreshEntity(mob);

        // Only players in this level at spawn time are added here; tick adds anyone who arrives
        // later.
        for (ServerPlayer sp : level.players()) {
            bossEvent.addPlayer(sp);
        }
        // Recorded after addFreshEntity; complete and forceEnd look the leader up by this UUID.
        this.bossUuid = mob.getUUID();
    }

    /**
     * boost is the tier's ordinal, plus 1 for the leader, and the amplifiers are zero-based. A
     * NORMAL leader (boost 2) gets Speed amplifier 2, Health Boost amplifier 2 and Strength
     * amplifier 0. A FACIL minion (boost 0) gets amplifier 0 of Speed and Health Boost and no
     * Strength. Reordering the enum constants changes these values.
     */
    private void applyCombatEffects(Mob mob, boolean isBoss) {
        // One million ticks, long enough to outlast the raid. The three false flags hide particles
        // and icons.
        int duration = 1_000_000;
        int tier = difficulty.ordinal();
        int boost = tier + (isBoss ? 1 : 0);

        mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED,
                duration, Math.min(boost, 3), false, false, false));

        if (mob.getAttribute(Attributes.MAX_HEALTH) != null) {
            mob.addEffect(new MobEffectInstance(MobEffects.HEALTH_BOOST,
                    duration, Math.min(boost, 4), false, false, false));
            // Health Boost raises the max but not current health, so the mob is refilled to start
            // at full.
            mob.setHealth(mob.getMaxHealth());
        }

        if (boost >= 2) {
            mob.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST,
                    duration, Math.min(boost - 2, 2), false, false, false));
        }

        // Keeps undead mobs from burning in daylight. Types not listed in UNDEAD_TYPES get no fire
        // resistance.
        if (isUndead(mob.getType())) {
            mob.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE,
                    duration, 0, false, false, false));
        }
    }

    private static final java.util.Set<EntityType<?>> UNDEAD_TYPES = java.util.Set.of(
            EntityType.ZOMBIE,
            EntityType.ZOMBIE_VILLAGER,
            EntityType.HUSK,
            EntityType.DROWNED,
            EntityType.SKELETON,
            EntityType.STRAY,
            EntityType.WITHER_SKELETON,
            EntityType.ZOMBIFIED_PIGLIN,
            EntityType.PHANTOM,
            EntityType.ZOGLIN,
            EntityType.WITHER,
            EntityType.SKELETON_HORSE,
            EntityType.ZOMBIE_HORSE
    );

    private static boolean isUndead(EntityType<?> type) {
        return UNDEAD_TYPES.contains(type);
    }

    /**
     * Built as a wildcard array and cast, because Java cannot create a generic array directly.
     * applyRandomEnchantments shuffles it and draws from it.
     */
    @SuppressWarnings("unchecked")
    private static final net.minecraft.resources.ResourceKey<net.minecraft.world.item.enchantment.Enchantment>[] ARMOR_ENCHANTS =
            (net.minecraft.resources.ResourceKey<net.minecraft.world.item.enchantment.Enchantment>[]) new net.minecraft.resources.ResourceKey<?>[] {
                    net.minecraft.world.item.enchantment.Enchantments.PROTECTION,
                    net.minecraft.world.item.enchantment.Enchantments.UNBREAKING,
                    net.minecraft.world.item.enchantment.Enchantments.THORNS,
                    net.minecraft.world.item.enchantment.Enchantments.FIRE_PROTECTION,
                    net.minecraft.world.item.enchantment.Enchantments.BLAST_PROTECTION,
                    net.minecraft.world.item.enchantment.Enchantments.PROJECTILE_PROTECTION
            };

    @SuppressWarnings("unchecked")
    private static final net.minecraft.resources.ResourceKey<net.minecraft.world.item.enchantment.Enchantment>[] WEAPON_ENCHANTS =
            (net.minecraft.resources.ResourceKey<net.minecraft.world.item.enchantment.Enchantment>[]) new net.minecraft.resources.ResourceKey<?>[] {
                    net.minecraft.world.item.enchantment.Enchantments.SHARPNESS,
                    net.minecraft.world.item.enchantment.Enchantments.FIRE_ASPECT,
                    net.minecraft.world.item.enchantment.Enchantments.KNOCKBACK,
                    net.minecraft.world.item.enchantment.Enchantments.SWEEPING_EDGE,
                    net.minecraft.world.item.enchantment.Enchantments.UNBREAKING
            };

    /**
     * Every roll uses the level's random. Armor chance is 0.30 + 0.15 × tier, from 0.30 on FACIL
     * to 0.90 on INFERNAL. A failed roll returns before the weapon roll, so the mob gets neither
     * armor nor weapon. Diamond chance is 0.20 × tier, so it is zero on FACIL. One diamond-or-iron
     * choice covers all four pieces and the sword.
     */
    private void equipMob(Mob mob) {
        var random = level.random;
        int tier = difficulty.ordinal();
        float armorChance = 0.30f + tier * 0.15f;
        if (random.nextFloat() > armorChance) {
            return;
        }
        float diamondChance = tier * 0.20f;
        boolean wantDiamond = random.nextFloat() < diamondChance;

        equipSlot(mob, EquipmentSlot.HEAD,
                wantDiamond ? Items.DIAMOND_HELMET : Items.IRON_HELMET, tier, random);
        equipSlot(mob, EquipmentSlot.CHEST,
                wantDiamond ? Items.DIAMOND_CHESTPLATE : Items.IRON_CHESTPLATE, tier, random);
        equipSlot(mob, EquipmentSlot.LEGS,
                wantDiamond ? Items.DIAMOND_LEGGINGS : Items.IRON_LEGGINGS, tier, random);
        equipSlot(mob, EquipmentSlot.FEET,
                wantDiamond ? Items.DIAMOND_BOOTS : Items.IRON_BOOTS, tier, random);

        equipWeapon(mob, tier, wantDiamond, random);
    }

    /**
     * Weapon chance is 0.40 + 0.15 × tier, which reaches 1.0 on INFERNAL, so the roll there always
     * passes. Without diamond, tier 0 gets stone and higher tiers get iron. A drop chance of 0
     * keeps the sword from dropping on death.
     */
    private void equipWeapon(Mob mob, int tier, boolean diamond, net.minecraft.util.RandomSource random) {
        float weaponChance = 0.40f + tier * 0.15f;
        if (random.nextFloat() > weaponChance) return;
        Item weapon = diamond ? Items.DIAMOND_SWORD
                : (tier == 0 ? Items.STONE_SWORD : Items.IRON_SWORD);
        ItemStack stack = new ItemStack(weapon);
        applyRandomEnchantments(stack, tier, random, WEAPON_ENCHANTS);
        mob.setItemSlot(EquipmentSlot.MAINHAND, stack);
        mob.setDropChance(EquipmentSlot.MAINHAND, 0f);
    }

    /**
     * Each slot rolls on its own against 0.50 + 0.10 × tier, so a mob can end up with a partial
     * set. The drop chance is 0, as with the sword.
     */
    private void equipSlot(Mob mob, EquipmentSlot slot, Item item, int tier, net.minecraft.util.RandomSource random) {
        float piecesChance = 0.50f + tier * 0.10f;
        if (random.nextFloat() > piecesChance) {
            return;
        }
        ItemStack stack = new ItemStack(item);
        applyRandomEnchantments(stack, tier, random, ARMOR_ENCHANTS);
        mob.setItemSlot(slot, stack);
        mob.setDropChance(slot, 0f);
    }

    /**
     * Picks the number of enchantments uniformly from 0 to tier, so FACIL items are never
     * enchanted. The pool is shuffled with a java.util.Random seeded from the level random, and
     * the first keys that resolve in the enchantment registry are applied. A key missing from the
     * registry is skipped without using up a slot.
     */
    private void applyRandomEnchantments(
            ItemStack stack,
            int tier,
            net.minecraft.util.RandomSource random,
            net.minecraft.resources.ResourceKey<net.minecraft.world.item.enchantment.Enchantment>[] pool) {
        int enchantCount = random.nextInt(tier + 1);
        if (enchantCount == 0) return;

        List<net.minecraft.resources.ResourceKey<net.minecraft.world.item.enchantment.Enchantment>> shuffled =
                new ArrayList<>(List.of(pool));
        Collections.shuffle(shuffled, new Random(random.nextLong()));

        var registry = level.registryAccess()
                .lookupOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT);
        int applied = 0;
        for (var key : shuffled) {
            if (applied >= enchantCount) break;
            var holderOpt = registry.get(key);
            if (holderOpt.isEmpty()) continue;
            int maxLevel = holderOpt.get().value().getMaxLevel();
            // The level is 1 + tier / 2, capped at the enchantment's own maximum: tier 4 gives 3,
            // but Fire Aspect stays at 2.
            int enchantmentLevel = Math.min(maxLevel, 1 + tier / 2);
            stack.enchant(holderOpt.get(), enchantmentLevel);
            applied++;
        }
    }

    public void tick() {
        // Once the raid has finished, this returns before the bar or minion set is touched.
        if (finished) return;

        // Re-adding players on every call lets players who entered the level since the last call
        // see the bar.
        for (ServerPlayer sp : level.players()) {
            bossEvent.addPlayer(sp);
        }

        // Drops UUIDs whose entity is no longer found as a living entity (removed or unloaded) or
        // is dying. This frees room under the cap but counts no kill; only onMinionKilled counts
        // kills.
        aliveMinions.removeIf(uuid -> {
            Entity entity = level.getEntity(uuid);
            return !(entity instanceof LivingEntity living) || living.isDeadOrDying();
        });

        waveTimer--;
        if (waveTimer <= 0) {
            waveTimer = DorrinexConfig.WAVE_INTERVAL_TICKS.get();
            spawnWave();
        }
    }

    /**
     * Makes up to perWave attempts and stops the whole wave as soon as the alive count reaches
     * maxConcurrent. Each minion lands at a random angle, 2 to 2 + radius blocks from the center's
     * middle; with a radius of 8 that is between 2 and 10. Its height is the top surface of that
     * column. An attempt where create yields no Mob uses up its slot without a retry.
     */
    private void spawnWave() {
        int maxConcurrent = DorrinexConfig.MAX_CONCURRENT_MINIONS.get();
        int perWave = DorrinexConfig.MINIONS_PER_WAVE.get();
        int radius = DorrinexConfig.SPAWN_RADIUS.get();
        for (int i = 0; i < perWave; i++) {
            if (aliveMinions.size() >= maxConcurrent) return;
            double angle = level.random.nextDouble() * Math.PI * 2.0;
            double dist = 2.0 + level.random.nextDouble() * radius;
            double x = center.getX() + 0.5 + Math.cos(angle) * dist;
            double z = center.getZ() + 0.5 + Math.sin(angle) * dist;
            BlockPos spawnPos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING,
                    BlockPos.containing(x, center.getY(), z));
            Entity entity = mobType.create(level);
            if (!(entity instanceof Mob minion)) continue;
            minion.moveTo(x, spawnPos.getY(), z, 0f, 0f);
            minion.finalizeSpawn(level, level.getCurrentDifficultyAt(spawnPos), MobSpawnType.EVENT, null);
            // Tagged with boss=false so other code can tell the minion apart from the leader.
            minion.setData(ModAttachments.RAID_TAG.get(), Optional.of(new RaidTag(this.id, false)));
            applyCombatEffects(minion, /*isBoss=*/false);
            equipMob(minion);
            level.addFreshEntity(minion);
            // Tracked only after the entity has been added, which is what lets tick prune it
            // later.
            aliveMinions.add(minion.getUUID());
        }
    }

    /**
     * Every call counts one kill, whether or not the UUID was being tracked. With 32 required
     * kills, 8 kills set the bar to 0.25. The Math.min keeps the progress at or below 1. Reaching
     * the total calls complete, whose finished flag then ignores later calls.
     */
    public void onMinionKilled(UUID minionUuid) {
        if (finished) return;
        aliveMinions.remove(minionUuid);
        currentKills++;
        bossEvent.setProgress(Math.min(1f, (float) currentKills / requiredKills));
        if (currentKills >= requiredKills) {
            complete();
        }
    }

    private void complete() {
        // Set first, so kills reported while the reward is being built are ignored.
        finished = true;
        bossEvent.setProgress(1f);
        // The reward goes where the leader stands if it is still loaded, and otherwise at the
        // center.
        LivingEntity boss = bossUuid != null
                ? (LivingEntity) level.getEntity(bossUuid)
                : null;
        var rewardPos = (boss != null) ? boss.blockPosition() : center;

        // With ExplosionInteraction.NONE and no source entity, the blast breaks no blocks.
        level.explode(null,
                rewardPos.getX() + 0.5, rewardPos.getY() + 0.5, rewardPos.getZ() + 0.5,
                2.5f, Level.ExplosionInteraction.NONE);

        if (boss != null) {
            // Direct removal skips damage, so the leader's invulnerability does not block it.
            // Minions still alive are left in the world here.
            boss.remove(Entity.RemovalReason.KILLED);
        }

        // Replaces whatever block is at rewardPos. The loot table and seed fill the chest when it
        // is first opened.
        level.setBlockAndUpdate(rewardPos, Blocks.CHEST.defaultBlockState());
        if (level.getBlockEntity(rewardPos) instanceof RandomizableContainerBlockEntity chest) {
            // The loot table is dorrinex:raid_<difficulty id>, for example dorrinex:raid_normal.
            var id = ResourceLocation.fromNamespaceAndPath("dorrinex",
                    "raid_" + difficulty.id());
            var table = ResourceKey.create(net.minecraft.core.registries.Registries.LOOT_TABLE, id);
            chest.setLootTable(table, level.random.nextLong());
        }

        // Removes every player who saw the bar, including those who have left this level since.
        bossEvent.removeAllPlayers();
    }

    /**
     * Ends the raid with no kill count, explosion or chest. Only entities currently found in the
     * level are removed; every other UUID is simply cleared from the set.
     */
    public void forceEnd() {
        if (finished) return;
        finished = true;

        if (bossUuid != null) {
            Entity boss = level.getEntity(bossUuid);
            if (boss instanceof LivingEntity livingBoss) {
                livingBoss.remove(Entity.RemovalReason.DISCARDED);
            }
        }
        for (UUID id : aliveMinions) {
            Entity entity = level.getEntity(id);
            if (entity instanceof LivingEntity living) {
                living.remove(Entity.RemovalReason.DISCARDED);
            }
        }
        aliveMinions.clear();

        bossEvent.removeAllPlayers();
    }
}
