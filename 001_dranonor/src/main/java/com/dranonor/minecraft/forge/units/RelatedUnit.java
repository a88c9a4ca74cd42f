package com.dranonor.minecraft.forge.units;

import com.dranonor.minecraft.forge.data.BaseProperties;

/**
 * Holds the builder base of related units.
 */
public final class RelatedUnit
{
    private RelatedUnit() {}

    /**
     * Carries no name of its own; subclasses add one if they need it. id is set by the subclass
     * constructor.
     */
    public static class Properties<T extends Properties<T>> extends BaseProperties<T>
    {
        public UnitId id;

        protected Properties(Class<T> selfClass) {
            super(selfClass);
        }
    }
}
