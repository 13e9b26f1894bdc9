// Stand-in for Minecraft: the local difficulty, which the stand-in's finalizeSpawn does not read.
package net.minecraft.world;

public class DifficultyInstance { }
