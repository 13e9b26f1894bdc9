package com.dorrinex.raid;

import java.util.UUID;

/**
 * Marca adjunta a entidades spawneadas por una Raid.
 *
 * El flag `boss` distingue al jefe de los minions.
 */
public record RaidTag(UUID raidId, boolean boss) { }
