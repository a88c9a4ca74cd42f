/*
 * Gives a unit a tick that calls onUpdate only while it has a level, still exists and its update
 * interval has passed in that level's time.
 */
package com.dranonor.minecraft.forge.units;

import com.dranonor.minecraft.forge.math.GameTime;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

public interface ITickableUnit
{
    default void tick()
    {
        Level level = getWorldLevel();

        if (level != null) {
            if (exists() && getUpdateInterval().pastIn(level)) {
                onUpdate();
            }
        }
    }

    @Nullable
    Level getWorldLevel();

    boolean exists();

    GameTime getUpdateInterval();

    void onUpdate();
}
