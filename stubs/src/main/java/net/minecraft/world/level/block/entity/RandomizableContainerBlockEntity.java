// Stand-in for Minecraft: a chest whose loot table is rolled, with its seed, when it is first opened.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;

public class RandomizableContainerBlockEntity extends BlockEntity {
    private final List<ItemStack> items = new ArrayList<>();
    private ResourceKey<LootTable> lootTable;
    private long lootTableSeed;

    public void setLootTable(ResourceKey<LootTable> lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }

    public List<ItemStack> unpackLootTable(MinecraftServer server) {
        if (lootTable != null) {
            // The stub appends every rolled stack to an unbounded list, while Minecraft scatters
            // them over the chest's fixed slots.
            items.addAll(server.getLootTable(lootTable).getRandomItems(RandomSource.create(lootTableSeed)));
            lootTable = null;
        }
        return items;
    }
}
