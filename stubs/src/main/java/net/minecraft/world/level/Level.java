// Stand-in for Minecraft: every level here is a server level.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public class Level {
    public final boolean isClientSide = false;
    public final RandomSource random = RandomSource.create();

    public enum ExplosionInteraction { NONE }
}
