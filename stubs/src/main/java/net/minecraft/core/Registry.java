// Stand-in for Minecraft's Registry: ids mapped to objects.
package net.minecraft.core;

public interface Registry<T> {
}
