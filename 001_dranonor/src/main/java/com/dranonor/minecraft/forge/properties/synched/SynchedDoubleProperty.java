/*
 * Double setting whose config entry is range-checked with the given FloatBounds and whose NBT form
 * is a double tag keyed by the property name.
 */
package com.dranonor.minecraft.forge.properties.synched;

import com.dranonor.common.FloatBounds;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import net.minecraft.nbt.CompoundTag;

public class SynchedDoubleProperty extends AbstractSynchedProperty<Double> {
    // --- //

    public final FloatBounds bounds;

    // --- //

    public SynchedDoubleProperty(String name, Double defaultValue, FloatBounds bounds, String comment) {
        super(name, defaultValue, comment);
        // The bounds are used only when define builds the config entry; readFrom stores whatever
        // double arrives without checking it.
        this.bounds = bounds;
    }

    // --- //

    @Override
    public void define(AbstractForgeMod.ConfigValueBuilder builder) {
        this.configValue = builder.comment(comment).defineInRange(name, defaultValue, bounds);
    }

    // --- //

    @Override
    public Double readFrom(CompoundTag compound) {
        // A missing key reads as 0.0 and becomes the current value.
        this.currentValue = compound.getDouble(name);
        return this.currentValue;
    }

    @Override
    public CompoundTag writeTo(CompoundTag compound) {
        compound.putDouble(name, getValue());
        return compound;
    }

    // --- //

}
