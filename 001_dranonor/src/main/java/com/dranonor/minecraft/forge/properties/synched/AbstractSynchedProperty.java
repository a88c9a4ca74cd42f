/*
 * Holds one named setting whose value comes from the first available of three sources: a value
 * received through readFrom, the config entry created by define, or the constructor default.
 * Subclasses supply define, readFrom and writeTo. resetToConfigValue drops the received value so
 * that reads fall back to the config again.
 */
package com.dranonor.minecraft.forge.properties.synched;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.data.INBTSerializable;

import javax.annotation.Nullable;

import net.neoforged.neoforge.common.ModConfigSpec;

public abstract class AbstractSynchedProperty<T> implements INBTSerializable<T> {
    // --- //

    public final String name;
    public final String comment;
    public final T defaultValue;

    /**
     * Stays null until define runs, so getValue returns the default before the config is built.
     */
    protected ModConfigSpec.ConfigValue<T> configValue;
    @Nullable protected T currentValue = null;

    // --- //

    public AbstractSynchedProperty(String name, T defaultValue, String comment) {
        this.name = name;
        this.comment = comment;
        this.defaultValue = defaultValue;
    }

    public T getValue() {
        // A received value wins even over a reloaded config until resetToConfigValue clears it.
        if (currentValue != null) {
            return currentValue;
        } else if (configValue != null) {
            return configValue.get();
        } else {
            return defaultValue;
        }
    }

    // --- //

    public abstract void define(AbstractForgeMod.ConfigValueBuilder builder);

    public void resetToConfigValue() {
        this.currentValue = null;
    }

    // --- //

}
