package com.dranonor.minecraft.forge.world;

import com.dranonor.minecraft.forge.math.Vect3d;

import java.util.Random;

import net.minecraft.core.Direction;

public final class Wind {

    /**
     * Drawn once when the class loads, so it stays the same for the whole run.
     */
    public static int randomSeed = new Random().nextInt();

    private Wind() {}

    /**
     * Wind of a fixed force that does not change over time.
     */
    public static class StaticWind implements IWind {

        protected final Vect3d force;

        public StaticWind(Vect3d force) {
            this.force = force;
        }

        @Override
        public double getStrengthIn(Direction direction) {
            return force.x * direction.getStepX() + force.y * direction.getStepY() + force.z * direction.getStepZ();
        }
    }
}
