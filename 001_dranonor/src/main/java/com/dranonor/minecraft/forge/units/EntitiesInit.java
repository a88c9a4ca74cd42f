/*
 * Binds the generic registry unit helper to the entity type registry, so entity types are
 * registered under the mod's id.
 */
package com.dranonor.minecraft.forge.units;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;

public class EntitiesInit extends RegistryObjectsInit<EntityType<?>>
{
    public EntitiesInit(AbstractForgeMod mod) {
        super(mod, BuiltInRegistries.ENTITY_TYPE);
    }
}
