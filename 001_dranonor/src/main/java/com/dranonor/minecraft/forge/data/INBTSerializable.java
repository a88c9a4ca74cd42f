package com.dranonor.minecraft.forge.data;

import net.minecraft.nbt.CompoundTag;

/**
 * Own NBT contract, not NeoForge's INBTSerializable.
 */
public interface INBTSerializable<T> {

    /**
     * Returns the value read, or this object when it reads into itself.
     */
    T readFrom(CompoundTag compound);

    /**
     * Fills the given compound and returns that same compound.
     */
    CompoundTag writeTo(CompoundTag compound);
}
