package com.dranonor.minecraft.forge.units;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.neoforged.neoforge.common.util.Lazy;

/**
 * Tracks the units of one mod by name. Each unit is created on first access and only once.
 */
public abstract class UnitsInit<O>
{
    private final AbstractForgeMod mod;
    /**
     * Insertion order is kept, so streamAll yields units in the order they were added. A unit
     * added under a name already in use replaces the earlier one.
     */
    protected final Map<String, Lazy<? extends O>> units = new LinkedHashMap<>();

    public UnitsInit(AbstractForgeMod mod) {
        this.mod = mod;
    }

    public AbstractForgeMod getMod() {
        return mod;
    }

    protected <U extends O> Lazy<U> addUnit(String name, Supplier<U> supplier)
    {
        Lazy<U> unit = Lazy.of(supplier);
        units.put(name, unit);
        return unit;
    }

    /**
     * Creates any unit that has not been created yet.
     */
    public Stream<O> streamAll() {
        return units.values().stream().map(Lazy::get);
    }
}
