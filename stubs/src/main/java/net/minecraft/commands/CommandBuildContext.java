// Stand-in for Minecraft: the registries that command arguments look names up in.
package net.minecraft.commands;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public interface CommandBuildContext {
    <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key);
}
