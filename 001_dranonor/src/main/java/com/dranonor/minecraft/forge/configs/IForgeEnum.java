package com.dranonor.minecraft.forge.configs;

import java.util.Locale;

/**
 * Implemented by enums only; Enum.name() satisfies name().
 */
public interface IForgeEnum
{
    String name();

    /**
     * The constant's name in lower case, e.g. LOOT_TABLES gives "loot_tables", so it can be used
     * in resource paths and translation keys.
     */
    default String getName()
    {
        return name().toLowerCase(Locale.ROOT);
    }
}
