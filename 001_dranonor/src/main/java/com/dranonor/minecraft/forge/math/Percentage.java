package com.dranonor.minecraft.forge.math;

/**
 * Immutable value in percent, so 50 means one half.
 */
public class Percentage
{
    private final float value;

    public Percentage(float value)
    {
        this.value = value;
    }

    /**
     * part as a percentage of whole, e.g. 1 of 4 gives 25. A whole of 0 gives 0.
     */
    public static Percentage from(int part, int whole)
    {
        return new Percentage(whole != 0 ? 100f * part / whole : 0f);
    }

    public float getValue()
    {
        return value;
    }
}
