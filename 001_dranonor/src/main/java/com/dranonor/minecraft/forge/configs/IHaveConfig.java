package com.dranonor.minecraft.forge.configs;

import javax.annotation.Nullable;

public interface IHaveConfig
{
    /**
     * May be null; the static UnitConfig getters then return their defaults.
     */
    @Nullable
    UnitConfig getConfig();
}
