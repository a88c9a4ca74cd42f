/*
 * Boolean setting kept in the config as a plain boolean entry and carried in NBT as a boolean tag
 * under the property name.
 */
package com.dranonor.minecraft.forge.properties.synched;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import net.minecraft.nbt.CompoundTag;

public class SynchedBoolProperty extends AbstractSynchedProperty<Boolean> {
    // --- //

    public SynchedBoolProperty(String name, Boolean defaultValue, String comment) {
        super(name, defaultValue, comment);
    }

    // --- //

    @Override
    public void define(AbstractForgeMod.ConfigValueBuilder builder) {
        this.configValue = builder.comment(comment).define(name, defaultValue.booleanValue());
    }

    // --- //

    @Override
    public Boolean readFrom(CompoundTag compound) {
        // A missing key reads as false, and that value then overrides the config until reset.
        this.currentValue = compound.getBoolean(name);
        return this.currentValue;
    }

    @Override
    public CompoundTag writeTo(CompoundTag compound) {
        // Writes whichever source currently wins in getValue, so a received value is passed on
        // unchanged.
        compound.putBoolean(name, getValue());
        return compound;
    }

    // --- //

}
