// Stand-in for Minecraft: effects are recorded, not simulated.
package net.minecraft.world.effect;

public class MobEffect { }
