// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

public class Blocks {
    public static final Block CHEST = new Block(RandomizableContainerBlockEntity::new);
}
