// Stand-in for Minecraft's DefaultedRegistry: a registry answering its default entry for unknown ids and values.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface DefaultedRegistry<T> extends Registry<T> {
    ResourceLocation getDefaultKey();
}
