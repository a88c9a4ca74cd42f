/*
 * A looping client sound that follows an entity. On each tick it moves to the entity's center, and
 * it stops itself once the entity is removed or the subclass's shouldStop returns true.
 */
package com.dranonor.minecraft.forge.client.sounds;

import com.dranonor.minecraft.forge.entities.ForgeEntity;
import com.dranonor.minecraft.forge.math.Vect3d;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public abstract class EntityBoundSoundLoop<E extends Entity> extends AbstractTickableSoundInstance {


    public final E entity;


    /**
     * Uses volume 1, pitch 1 and no start delay.
     */
    public EntityBoundSoundLoop(SoundEvent soundEvent, SoundSource soundSource, E entity) {
        this(soundEvent, soundSource, entity, 1.0F, 1.0F, 0);
    }


    public EntityBoundSoundLoop(SoundEvent soundEvent, SoundSource soundSource, E entity, float volume, float pitch, int delay) {
        super(soundEvent, soundSource, SoundInstance.createUnseededRandom());
        this.volume = volume;
        this.pitch = pitch;
        this.entity = entity;
        this.delay = delay;
        this.looping = true;
        // Sets the position before the first tick, so the sound starts at the entity's center and
        // not at the origin.
        updatePosition();
    }


    public abstract boolean shouldStop();


    protected void updatePosition() {
        Vect3d center = ForgeEntity.getCenterPosition(entity);
        this.x = center.x;
        this.y = center.y;
        this.z = center.z;
    }


    @Override
    public void tick() {
        // Removal is checked first, so shouldStop is never asked about an entity that has already
        // been removed.
        if (!entity.isRemoved() && !shouldStop()) {
            updatePosition();
        } else {
            stop();
        }
    }


}
