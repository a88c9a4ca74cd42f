/*
 * Binds the generic registry unit helper to the item registry, so items are registered under the
 * mod's id.
 */
package com.dranonor.minecraft.forge.units;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public class ItemsInit extends RegistryObjectsInit<Item>
{
    public ItemsInit(AbstractForgeMod mod) {
        super(mod, BuiltInRegistries.ITEM);
    }
}
