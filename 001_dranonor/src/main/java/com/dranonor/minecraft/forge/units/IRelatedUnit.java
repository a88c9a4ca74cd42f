package com.dranonor.minecraft.forge.units;

import javax.annotation.Nullable;

/**
 * A unit bound to another block, item, fluid or entity, named by a UnitId.
 */
public interface IRelatedUnit
{
    /**
     * May be null when the unit has no related id.
     */
    @Nullable
    UnitId getRelatedId();
}
