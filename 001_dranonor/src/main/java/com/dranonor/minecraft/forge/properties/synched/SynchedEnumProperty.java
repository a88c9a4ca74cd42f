/*
 * Enum setting kept in the config as an enum entry filtered by the validator, but sent in NBT as
 * the constant's ordinal, an int stored under the property name.
 */
package com.dranonor.minecraft.forge.properties.synched;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;

public class SynchedEnumProperty<E extends Enum<E>> extends AbstractSynchedProperty<E> {
    // --- //

    public final Predicate<E> validator;

    // --- //

    public SynchedEnumProperty(String name, E defaultValue, Predicate<E> validator, String comment) {
        super(name, defaultValue, comment);
        this.validator = validator;
    }

    // --- //

    @Override
    public void define(AbstractForgeMod.ConfigValueBuilder builder) {
        this.configValue = builder.comment(comment).defineEnum(name, defaultValue, validator);
    }

    // --- //

    @Override
    public E readFrom(CompoundTag compound) {
        // The enum class is taken from the default value, so the default must be non-null.
        Class<E> declaringClass = defaultValue.getDeclaringClass();
        // The ordinal indexes straight into the constants array, so writer and reader need the
        // same constant order; a missing key reads as 0 and gives the first constant.
        this.currentValue = declaringClass.getEnumConstants()[compound.getInt(name)];
        return this.currentValue;
    }

    @Override
    public CompoundTag writeTo(CompoundTag compound) {
        compound.putInt(name, getValue().ordinal());
        return compound;
    }

    // --- //

}
