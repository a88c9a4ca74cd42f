package com.dranonor.minecraft.forge.math;

import com.dranonor.common.IntBounds;

/**
 * Named bounds of game values, used to clamp configured settings.
 */
public enum GameBounds
{
    /**
     * Includes 0, which leaves an item's own max damage as is.
     */
    DURABILITY(IntBounds.INTEGER_POSITIVE);

    private final IntBounds intBounds;

    GameBounds(IntBounds intBounds)
    {
        this.intBounds = intBounds;
    }

    public IntBounds getIntBounds()
    {
        return intBounds;
    }
}
