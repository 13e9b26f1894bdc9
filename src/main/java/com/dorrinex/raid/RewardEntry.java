package com.dorrinex.raid;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Una recompensa de la config: item, peso y cantidad minima y maxima.
 */
public record RewardEntry(Item item, int weight, int min, int max) {

    /**
     * Parses "modid:item;peso;min;max". Returns null when the entry has another shape, the item is
     * unknown, a number is not whole, the weight is below 1 or the counts are not 0 <= min <= max.
     */
    public static RewardEntry parse(String raw) {
        String[] parts = raw.split(";");
        if (parts.length != 4) return null;
        ResourceLocation id = ResourceLocation.tryParse(parts[0].trim());
        Item item = id == null ? null : BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        if (item == null) return null;
        try {
            int weight = Integer.parseInt(parts[1].trim());
            int min = Integer.parseInt(parts[2].trim());
            int max = Integer.parseInt(parts[3].trim());
            if (weight < 1 || min < 0 || max < min) return null;
            return new RewardEntry(item, weight, min, max);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
