/*
 * Integer setting whose config entry is limited by IntBounds and whose NBT form is an int tag
 * under the property name.
 */
package com.dranonor.minecraft.forge.properties.synched;

import com.dranonor.common.IntBounds;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import net.minecraft.nbt.CompoundTag;

public class SynchedIntProperty extends AbstractSynchedProperty<Integer> {
    // --- //

    public final IntBounds bounds;

    // --- //

    public SynchedIntProperty(String name, Integer defaultValue, IntBounds bounds, String comment) {
        super(name, defaultValue, comment);
        this.bounds = bounds;
    }

    // --- //

    @Override
    public void define(AbstractForgeMod.ConfigValueBuilder builder) {
        this.configValue = builder.comment(comment).defineInRange(name, defaultValue, bounds);
    }

    // --- //

    @Override
    public Integer readFrom(CompoundTag compound) {
        // A missing key reads as 0, and that 0 becomes the current value even if it lies outside
        // the bounds.
        this.currentValue = compound.getInt(name);
        return this.currentValue;
    }

    @Override
    public CompoundTag writeTo(CompoundTag compound) {
        // getValue may return a received value, so whatever was last read is forwarded as is.
        compound.putInt(name, getValue());
        return compound;
    }

    // --- //

}
