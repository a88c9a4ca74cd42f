// Stand-in for NeoForge's PlayLevelSoundEvent: posted on the game bus for every sound a level plays.
package net.neoforged.neoforge.event;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;

/**
 * This stub is not cancellable and fixes volume and pitch at construction, unlike NeoForge, where
 * listeners may cancel the sound or set a new volume and pitch.
 */
public abstract class PlayLevelSoundEvent extends Event {
    private final Holder<SoundEvent> sound;
    private final SoundSource source;
    private final float newVolume;
    private final float newPitch;

    protected PlayLevelSoundEvent(Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        this.sound = sound;
        this.source = source;
        this.newVolume = volume;
        this.newPitch = pitch;
    }

    public Holder<SoundEvent> getSound() {
        return sound;
    }

    public SoundSource getSource() {
        return source;
    }

    public float getNewVolume() {
        return newVolume;
    }

    public float getNewPitch() {
        return newPitch;
    }

    public static class AtPosition extends PlayLevelSoundEvent {
        private final Vec3 position;

        public AtPosition(Vec3 position, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
            super(sound, source, volume, pitch);
            this.position = position;
        }

        public Vec3 getPosition() {
            return position;
        }
    }
}
