// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemStack {
    private final Item item;
    private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();
    private int count;

    public ItemStack(Item item) {
        this.item = item;
        this.count = 1;
    }

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    @Override
    public String toString() {
        // The game's stack text is only the count and the item, but this one also lists any
        // enchantments with their levels.
        return count + " " + item + (enchantments.isEmpty() ? "" : " " + enchantments);
    }
}
