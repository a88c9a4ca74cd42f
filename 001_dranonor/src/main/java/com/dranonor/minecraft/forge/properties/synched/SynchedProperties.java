/*
 * Groups properties under one category name, both in the config, as a pushed section, and in NBT,
 * as one sub-compound keyed by the category. Properties are registered with add before define, and
 * every bulk operation loops over them in registration order. This lets one readFrom or writeTo
 * call sync the whole group.
 */
package com.dranonor.minecraft.forge.properties.synched;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.data.INBTSerializable;
import com.dranonor.minecraft.forge.data.IReloadableData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;

public class SynchedProperties implements INBTSerializable<SynchedProperties>, IReloadableData {
    // --- //

    public final String category;
    protected final List<AbstractSynchedProperty<?>> properties = new ArrayList<>();

    // --- //

    public SynchedProperties(String category) {
        this.category = category;
    }

    // --- //

    public <P extends AbstractSynchedProperty<?>> P add(P property) {
        // Returns the same instance so it can be stored in a field during registration; adding one
        // twice would define and serialize it twice.
        properties.add(property);
        return property;
    }

    // --- //

    public List<AbstractSynchedProperty<?>> list() {
        return Collections.unmodifiableList(properties);
    }

    // --- //

    public void define(AbstractForgeMod.ConfigValueBuilder builder) {
        // push and pop must pair, or later groups would end up nested inside this category.
        builder.push(this.category);
        properties.forEach(p -> p.define(builder));
        builder.pop();
    }

    // --- //

    @Override
    public void loadData() {
        properties.forEach(prop -> {
            // Only properties that also implement IReloadableData are reloaded; the rest are
            // skipped.
            if (prop instanceof IReloadableData data) {
                data.loadData();
            }
        });
    }

    // --- //

    public void resetToConfigValues() {
        properties.forEach(AbstractSynchedProperty::resetToConfigValue);
    }

    // --- //

    @Override
    public SynchedProperties readFrom(CompoundTag compound) {
        // A missing category gives an empty compound, so each property falls back to its own
        // missing-key value.
        CompoundTag tag = compound.getCompound(category);
        properties.forEach(p -> p.readFrom(tag));
        return this;
    }

    @Override
    public CompoundTag writeTo(CompoundTag compound) {
        CompoundTag tag = new CompoundTag();
        properties.forEach(p -> p.writeTo(tag));
        // Replaces any existing tag under the same category key.
        compound.put(category, tag);
        return compound;
    }

    // --- //

}
