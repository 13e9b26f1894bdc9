/*
 * Sorts raids into five tiers by team size. Each tier carries multipliers that Raid applies to the
 * leader's size and health and to the required kill count. Raid also uses each constant's ordinal
 * to set effect strength and equipment chances, so the declaration order matters. id() gives the
 * lower-case name used in translation keys and loot table ids, and byId reverses it.
 */
package com.dorrinex.raid;

import java.util.Locale;

/**
 * Tiers derivados del tamano del equipo.
 *
 * Cada tier escala el tamano y la salud del jefe, las kills requeridas y las rewards.
 */
public enum RaidDifficulty {
    /**
     * Player ranges share their end points, and forPlayerCount returns the first match in
     * declaration order. So 2 players give FACIL, 5 give NORMAL, 10 give AVANZADO, 15 give DIFICIL
     * and 16 or more give INFERNAL.
     */
    FACIL(1, 2, 2.2, 1.0, 1.0),
    NORMAL(2, 5, 2.8, 1.6, 1.5),
    AVANZADO(5, 10, 3.6, 2.4, 2.2),
    DIFICIL(10, 15, 4.6, 3.2, 3.0),
    INFERNAL(15, Integer.MAX_VALUE, 6.0, 4.2, 4.2);

    private final int minPlayers;
    private final int maxPlayers;
    private final double scaleMultiplier;
    private final double killsMultiplier;
    private final double rewardMultiplier;

    RaidDifficulty(int minPlayers, int maxPlayers, double scaleMultiplier,
                   double killsMultiplier, double rewardMultiplier) {
        this.minPlayers = minPlayers;
        this.maxPlayers = maxPlayers;
        this.scaleMultiplier = scaleMultiplier;
        this.killsMultiplier = killsMultiplier;
        this.rewardMultiplier = rewardMultiplier;
    }

    public int minPlayers() { return minPlayers; }
    public int maxPlayers() { return maxPlayers; }
    public double scaleMultiplier() { return scaleMultiplier; }
    public double killsMultiplier() { return killsMultiplier; }
    public double rewardMultiplier() { return rewardMultiplier; }

    public String id() { return name().toLowerCase(Locale.ROOT); }

    /**
     * Matching ignores case. An unknown id, or null, returns null.
     */
    public static RaidDifficulty byId(String id) {
        for (RaidDifficulty d : values()) {
            if (d.id().equalsIgnoreCase(id)) return d;
        }
        return null;
    }

    public static RaidDifficulty forPlayerCount(int players) {
        for (RaidDifficulty d : values()) {
            if (players >= d.minPlayers && players <= d.maxPlayers) {
                return d;
            }
        }
        // The ranges cover every count from 1 up, so this fallback handles zero or negative
        // counts, which get FACIL.
        return players <= 0 ? FACIL : INFERNAL;
    }
}
