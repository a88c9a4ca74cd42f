/*
 * String-list setting whose config entry checks each element with the validator; in NBT the list
 * is a string array written and read through TagHelper.
 */
package com.dranonor.minecraft.forge.properties.synched;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.data.TagHelper;
import com.dranonor.minecraft.forge.units.UnitId;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;

public class SynchedListProperty extends AbstractSynchedProperty<List<? extends String>> {
    // --- //

    public final Predicate<String> validator;

    // --- //

    public SynchedListProperty(String name, List<? extends String> defaultValue, Predicate<String> validator, String comment) {
        super(name, defaultValue, comment);
        this.validator = validator;
    }

    // --- //

    public static boolean isValidTagOrId(String string) {
        // Accepts a string if UnitId parses it as a tag or if it resolves to some block state,
        // which makes it usable as the validator passed to the constructor.
        return UnitId.from(string).isTag() || UnitId.from(string).getFirstMatchedState() != null;
    }

    // --- //

    @Override
    public void define(AbstractForgeMod.ConfigValueBuilder builder) {
        // The default list is copied into an array for the config builder.
        this.configValue = builder.comment(comment).defineList(name, defaultValue.toArray(new String[0]), validator);
    }

    // --- //

    @Override
    public List<? extends String> readFrom(CompoundTag compound) {
        // Arrays.asList gives a fixed-size list backed by the array, so a received value cannot
        // have entries added or removed.
        this.currentValue = Arrays.asList(TagHelper.getStringArray(compound, name));
        return this.currentValue;
    }

    @Override
    public CompoundTag writeTo(CompoundTag compound) {
        // The current list, from whichever source wins, is copied to an array before TagHelper
        // stores it.
        TagHelper.putStringArray(compound, name, getValue().toArray(new String[0]));
        return compound;
    }

    // --- //

}
