/*
 * Binds the generic registry unit helper to the block entity type registry, so tile types are
 * registered under the mod's id.
 */
package com.dranonor.minecraft.forge.units;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class TilesInit extends RegistryObjectsInit<BlockEntityType<?>>
{
    public TilesInit(AbstractForgeMod mod) {
        super(mod, BuiltInRegistries.BLOCK_ENTITY_TYPE);
    }
}
