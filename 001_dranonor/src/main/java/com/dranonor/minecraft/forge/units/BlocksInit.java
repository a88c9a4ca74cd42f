/*
 * Binds the generic registry unit helper to the block registry, so blocks are registered under the
 * mod's id.
 */
package com.dranonor.minecraft.forge.units;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

public class BlocksInit extends RegistryObjectsInit<Block>
{
    public BlocksInit(AbstractForgeMod mod) {
        super(mod, BuiltInRegistries.BLOCK);
    }
}
