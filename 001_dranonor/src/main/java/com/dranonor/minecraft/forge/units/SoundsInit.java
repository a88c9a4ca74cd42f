/*
 * Registers sound events whose ids sit in the mod's namespace and are named after the registration
 * name.
 */
package com.dranonor.minecraft.forge.units;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

public class SoundsInit extends RegistryObjectsInit<SoundEvent>
{
    public SoundsInit(AbstractForgeMod mod) {
        super(mod, BuiltInRegistries.SOUND_EVENT);
    }

    /**
     * Variable range: the distance at which the sound can be heard follows the volume it is played
     * at.
     */
    public DeferredHolder<SoundEvent, SoundEvent> registerVariableRangeEvent(String name) {
        return register(name, n -> SoundEvent.createVariableRangeEvent(getMod().getNamespace().location(n)));
    }

    /**
     * Fixed range: the sound can be heard up to range blocks away, whatever its volume.
     */
    public DeferredHolder<SoundEvent, SoundEvent> registerFixedRangeEvent(String name, float range) {
        return register(name, n -> SoundEvent.createFixedRangeEvent(getMod().getNamespace().location(n), range));
    }
}
