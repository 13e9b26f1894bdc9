// Stand-in for Minecraft: the gear the mod hands out and the items its default reward lists name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item IRON_HELMET = register("iron_helmet");
    public static final Item IRON_CHESTPLATE = register("iron_chestplate");
    public static final Item IRON_LEGGINGS = register("iron_leggings");
    public static final Item IRON_BOOTS = register("iron_boots");
    public static final Item DIAMOND_HELMET = register("diamond_helmet");
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate");
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings");
    public static final Item DIAMOND_BOOTS = register("diamond_boots");
    public static final Item STONE_SWORD = register("stone_sword");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item DIAMOND_SWORD = register("diamond_sword");

    static {
        // These items are registered without constants, so only a registry lookup by id finds
        // them, whereas the game's Items has a field for each.
        for (String name : new String[] {"iron_ingot", "bread", "arrow", "gold_ingot", "ender_pearl", "diamond",
                "experience_bottle", "netherite_scrap", "enchanted_golden_apple", "netherite_ingot", "nether_star"}) {
            register(name);
        }
    }

    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item()).value();
    }
}
