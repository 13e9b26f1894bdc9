/*
 * Defines the mod's common config spec in one static block, grouped into the general, naturalRaids
 * and recompensas sections, and exposes each value as a static handle. rewardsFor turns one
 * difficulty's configured reward strings into RewardEntry objects, dropping any entry that
 * RewardEntry.parse rejects.
 */
package com.dorrinex.config;

import com.dorrinex.raid.RaidDifficulty;
import com.dorrinex.raid.RewardEntry;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class DorrinexConfig {
    /**
     * Built last in the static block from the builder that defined every value below; Dorrinex
     * registers it as the COMMON config.
     */
    public static final ModConfigSpec SPEC;

    // --- General ---
    public static final ModConfigSpec.IntValue BASE_REQUIRED_KILLS;
    /**
     * The default of 100 ticks is one wave every 5 seconds; the range runs from 20 ticks (1
     * second) to 72000 ticks (20*60*60, one hour).
     */
    public static final ModConfigSpec.IntValue WAVE_INTERVAL_TICKS;
    public static final ModConfigSpec.IntValue MINIONS_PER_WAVE;
    public static final ModConfigSpec.IntValue MAX_CONCURRENT_MINIONS;
    public static final ModConfigSpec.IntValue SPAWN_RADIUS;
    public static final ModConfigSpec.IntValue BASE_REWARD_ROLLS;

    // --- Incursiones naturales ---
    public static final ModConfigSpec.BooleanValue NATURAL_RAIDS_ENABLED;
    public static final ModConfigSpec.DoubleValue NATURAL_RAID_CHANCE;
    /**
     * The validator accepts any String element, so the entity id format is not checked when the
     * config loads.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> NATURAL_RAID_MOBS;

    // --- Recompensas por dificultad ---
    public static final ModConfigSpec.ConfigValue<List<? extends String>> REWARDS_FACIL;
    /**
     * Each difficulty has its own list, and rewardsFor picks one of these five by enum constant.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> REWARDS_NORMAL;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> REWARDS_AVANZADO;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> REWARDS_DIFICIL;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> REWARDS_INFERNAL;

    static {
        // Sections open with push and close with pop; every value defined between them lives under
        // that section's path, e.g. general.baseRequiredKills.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("general");

        BASE_REQUIRED_KILLS = builder
            .comment("Cantidad base de minions que hay que matar para completar una incursión facil. Se multiplica por el killsMultiplier de cada dificultad.")
            .defineInRange("baseRequiredKills", 15, 1, 100000);

        WAVE_INTERVAL_TICKS = builder
            .comment("Cada cuantos ticks aparece una nueva oleada de minions (20 ticks = 1 segundo).")
            .defineInRange("waveIntervalTicks", 100, 20, 20 * 60 * 60);

        MINIONS_PER_WAVE = builder
            .comment("Cuantos minions aparecen por oleada.")
            .defineInRange("minionsPerWave", 3, 1, 64);

        MAX_CONCURRENT_MINIONS = builder
            .comment("Maximo de minions vivos al mismo tiempo (evita lag).")
            .defineInRange("maxConcurrentMinions", 20, 1, 256);

        SPAWN_RADIUS = builder
            .comment("Radio (en bloques) alrededor del jefe donde aparecen los minions.")
            .defineInRange("spawnRadius", 12, 2, 64);

        BASE_REWARD_ROLLS = builder
            .comment("Cantidad base de recompensas (rolls) para dificultad facil. Se multiplica por rewardMultiplier.")
            .defineInRange("baseRewardRolls", 2, 1, 64);

        builder.pop();

        builder.push("naturalRaids");

        NATURAL_RAIDS_ENABLED = builder
            .comment("Si es true, pueden empezar incursiones solas, sin que nadie use /raid start.")
            .define("enabled", true);

        // Both strings become separate comment lines in the file, and the 0.0 to 1.0 range is
        // enforced like the integer ranges above.
        NATURAL_RAID_CHANCE = builder
            .comment(
                "Probabilidad de que empiece una incursión natural cada día in-game (0.0 a 1.0). 0.1 = 10%.",
                "Se tira el dado una vez por día in-game, solo si no hay ya una incursión activa."
            )
            .defineInRange("dailyChance", 0.10D, 0.0D, 1.0D);

        NATURAL_RAID_MOBS = builder
            .comment("Lista de mobs hostiles (\"modid:entity_id\") entre los que se elige al azar para una incursión natural.")
            .defineListAllowEmpty(
                "mobs",
                () -> List.of(
                    "minecraft:zombie", "minecraft:husk", "minecraft:drowned", "minecraft:skeleton",
                    "minecraft:spider", "minecraft:creeper", "minecraft:pillager", "minecraft:vindicator",
                    "minecraft:witch"
                ),
                () -> "minecraft:zombie",
                o -> o instanceof String
            );

        builder.pop();

        builder.push("recompensas");

        // A comment given before a define attaches to that next value, so this format note is
        // written above rewardsFacil only, not above the whole section.
        builder.comment(
            "Formato de cada entrada: \"modid:item;peso;cantidadMinima;cantidadMaxima\"",
            "Ejemplo: \"minecraft:diamond;10;1;3\" -> diamante, peso 10, entre 1 y 3 unidades",
            "La cantidad de recompensas entregadas depende de la dificultad (ver baseRewardRolls)."
        );

        // Entries follow the documented form modid:item;weight;min;max, e.g.
        // "minecraft:iron_ingot;10;1;3" gives weight 10 and 1 to 3 items; only the element type is
        // validated here, and the format is handled later in rewardsFor.
        REWARDS_FACIL = builder.defineListAllowEmpty(
            "rewardsFacil",
            () -> List.of(
                "minecraft:iron_ingot;10;1;3",
                "minecraft:bread;10;2;4",
                "minecraft:arrow;5;4;8"
            ),
            () -> "minecraft:iron_ingot;10;1;3",
            o -> o instanceof String
        );

        REWARDS_NORMAL = builder.defineListAllowEmpty(
            "rewardsNormal",
            () -> List.of(
                "minecraft:iron_ingot;10;2;5",
                "minecraft:gold_ingot;6;1;3",
                "minecraft:ender_pearl;4;1;2"
            ),
            () -> "minecraft:gold_ingot;6;1;3",
            o -> o instanceof String
        );

        REWARDS_AVANZADO = builder.defineListAllowEmpty(
            "rewardsAvanzado",
            () -> List.of(
                "minecraft:gold_ingot;10;2;4",
                "minecraft:diamond;5;1;2",
                "minecraft:experience_bottle;8;3;6"
            ),
            () -> "minecraft:diamond;5;1;2",
            o -> o instanceof String
        );

        REWARDS_DIFICIL = builder.defineListAllowEmpty(
            "rewardsDificil",
            () -> List.of(
                "minecraft:diamond;10;1;3",
                "minecraft:netherite_scrap;3;1;1",
                "minecraft:enchanted_golden_apple;1;1;1"
            ),
            () -> "minecraft:diamond;10;1;3",
            o -> o instanceof String
        );

        REWARDS_INFERNAL = builder.defineListAllowEmpty(
            "rewardsInfernal",
            () -> List.of(
                "minecraft:netherite_ingot;5;1;2",
                "minecraft:diamond;10;3;6",
                "minecraft:enchanted_golden_apple;2;1;2",
                "minecraft:nether_star;1;1;1"
            ),
            () -> "minecraft:netherite_ingot;5;1;2",
            o -> o instanceof String
        );

        builder.pop();

        SPEC = builder.build();
    }

    public static List<RewardEntry> rewardsFor(RaidDifficulty difficulty) {
        // The switch expression has no default, so it must name every RaidDifficulty constant;
        // adding a difficulty fails to compile until its list is added here.
        List<? extends String> raw = switch (difficulty) {
            case FACIL -> REWARDS_FACIL.get();
            case NORMAL -> REWARDS_NORMAL.get();
            case AVANZADO -> REWARDS_AVANZADO.get();
            case DIFICIL -> REWARDS_DIFICIL.get();
            case INFERNAL -> REWARDS_INFERNAL.get();
        };

        // A new list is built on every call from the current config value.
        List<RewardEntry> parsed = new ArrayList<>();
        for (String s : raw) {
            RewardEntry e = RewardEntry.parse(s);
            // Entries for which RewardEntry.parse returns null are skipped without a message, so
            // the result can be empty even when the configured list is not.
            if (e != null) parsed.add(e);
        }
        return parsed;
    }
}
