// Stand-in for Minecraft: a loot entry that is also its own builder.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;

public class LootItem {
    private final Item item;
    private final List<SetItemCountFunction> functions = new ArrayList<>();
    private int weight = 1;

    private LootItem(Item item) {
        this.item = item;
    }

    public static LootItem lootTableItem(Item item) {
        return new LootItem(item);
    }

    public LootItem setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    public LootItem apply(SetItemCountFunction function) {
        functions.add(function);
        return this;
    }

    public int getWeight() {
        return weight;
    }

    public void createItem(List<ItemStack> items, RandomSource random) {
        ItemStack stack = new ItemStack(item);
        for (SetItemCountFunction function : functions) function.apply(stack, random);
        if (stack.getCount() > 0) items.add(stack);
    }
}
