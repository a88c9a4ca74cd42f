package com.dranonor.minecraft.forge.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

/**
 * The registry name of a biome, or "[unregistered]" for a biome that has none.
 */
public class BiomeId {

    private final String name;

    protected BiomeId(String name) {
        this.name = name;
    }

    public static BiomeId from(LevelReader level, BlockPos pos) {
        return new BiomeId(level.getBiome(pos).getRegisteredName());
    }

    @Override
    public String toString() {
        return name;
    }
}
