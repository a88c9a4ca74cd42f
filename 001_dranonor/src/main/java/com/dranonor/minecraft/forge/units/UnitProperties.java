package com.dranonor.minecraft.forge.units;

import com.dranonor.minecraft.forge.data.BaseProperties;

/**
 * Builder base of units that are registered under a name.
 */
public class UnitProperties<T extends UnitProperties<T>> extends BaseProperties<T>
{
    public final String name;

    protected UnitProperties(Class<T> selfClass, String name)
    {
        super(selfClass);
        this.name = name;
    }
}
