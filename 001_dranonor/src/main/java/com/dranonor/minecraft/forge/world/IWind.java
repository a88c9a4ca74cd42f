package com.dranonor.minecraft.forge.world;

import net.minecraft.core.Direction;

public interface IWind {

    /**
     * The part of the wind blowing along direction; negative when it blows against it.
     */
    double getStrengthIn(Direction direction);
}
