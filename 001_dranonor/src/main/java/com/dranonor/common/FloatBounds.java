/*
 * Immutable closed float interval whose constructor sorts its two arguments, so min is never above
 * max. Clamping, random draws and interpolation are handed to CommonMath's Range, Random and
 * Interpolation helpers. Every transforming method returns a new instance built through between,
 * which sorts the ends again.
 */
package com.dranonor.common;

import java.util.Objects;
import java.util.Random;

import net.minecraft.advancements.critereon.MinMaxBounds;

public class FloatBounds implements IBounds<Float>
{
    public static final FloatBounds ZERO = new FloatBounds(0.0f, 0.0f);
    /**
     * Covers every finite float, negative and positive.
     */
    public static final FloatBounds FLOAT = new FloatBounds(-Float.MAX_VALUE, Float.MAX_VALUE);
    public static final FloatBounds FLOAT_POSITIVE = new FloatBounds(0.0f, Float.MAX_VALUE);

    private final Float min;
    private final Float max;

    public FloatBounds(Float bound1, Float bound2) {
        // Arguments may come in either order: (5, 2) stores min 2 and max 5.
        this.min = Math.min(bound1, bound2);
        this.max = Math.max(bound1, bound2);
    }

    public static FloatBounds between(Float bound1, Float bound2) {
        return new FloatBounds(bound1, bound2);
    }
    public static FloatBounds of(Float bound) {
        return between(bound, bound);
    }
    /**
     * Converts any numeric bounds through floatValue, so large long or double ends lose precision.
     */
    public static FloatBounds of(IBounds<? extends Number> bounds) {
        return between(bounds.getMin().floatValue(), bounds.getMax().floatValue());
    }

    @Override
    public final Float getMin() {
        return min;
    }
    @Override
    public final Float getMax() {
        return max;
    }

    @Override
    public boolean encloses(Float value) {
        // Inclusive at both ends.
        return (value >= getMin()) && (value <= getMax());
    }
    @Override
    public Float enclose(Float value) {
        return CommonMath.Range.enclose(value, getMin(), getMax());
    }
    @Override
    public Float randomBetween() {
        // Draws from CommonMath's shared generator.
        return CommonMath.Random.between(getMin(), getMax());
    }
    @Override
    public Float randomBetween(Random random) {
        return CommonMath.Random.between(getMin(), getMax(), random);
    }

    @Override
    public Float interpolateUp(float factor) {
        // Clamped through strictUp, so factor 1.2 over 0..10 gives 10.
        return CommonMath.Interpolation.strictUp(factor, this);
    }
    @Override
    public Float interpolateDown(float factor) {
        return CommonMath.Interpolation.strictDown(factor, this);
    }

    @Override
    public float interpolationFactor(Float value) {
        // Gives 0 at min and 1 at max, and falls outside 0..1 for outside values: over 2..6, value
        // 3 gives 0.25. Bounds narrower than ALMOST_ZERO return 0 instead of dividing by a
        // near-zero length.
        return CommonMath.notZero(length()) ? ((value - getMin()) / length()) : 0.0f;
    }

    @Override
    public Float center() {
        return getMin() + length()*0.5f;
    }

    @Override
    public Float length() {
        return getMax() - getMin();
    }

    public FloatBounds scale(float scale) {
        // A negative scale flips the ends, which between sorts again: 1..3 scaled by -2 becomes
        // -6..-2.
        return between(getMin() * scale, getMax() * scale);
    }
    @Override
    public FloatBounds extend(Float value) {
        return between(getMin() - value, getMax() + value);
    }
    @Override
    public FloatBounds reduce(Float value) {
        // Narrowing by more than half the length crosses the ends and between sorts them again:
        // 0..4 reduced by 3 becomes 1..3.
        return between(getMin() + value, getMax() - value);
    }

    @Override
    public FloatBounds offset(Float value) {
        return between(getMin() + value, getMax() + value);
    }
    @Override
    public FloatBounds fit(IBounds<Float> bounds) {
        // Clamps each end into bounds; if the two ranges don't overlap, the result collapses onto
        // one end of bounds: 0..4 fitted to 10..20 gives 10..10.
        return between(bounds.enclose(getMin()), bounds.enclose(getMax()));
    }
    public FloatBounds fit(MinMaxBounds.Doubles bounds) {
        // A side that bounds leaves open falls back to this range's own end, so that side is not
        // narrowed.
        final Double min = bounds.min().orElse(getMin().doubleValue());
        final Double max = bounds.max().orElse(getMax().doubleValue());
        return fit(between(min.floatValue(), max.floatValue()));
    }

    @Override
    public boolean within(IBounds<Float> bounds) {
        return bounds.encloses(getMin()) && bounds.encloses(getMax());
    }

    // misc
    @Override
    public String toString() {
        return FloatBounds.class.getSimpleName() + Args.group(
                Args.get("min", getMin()),
                Args.get("max", getMax()));
    }

    @Override
    public boolean randomFits(Float value) {
        // Values at or above max always pass and values at or below min always fail. In between, a
        // value passes with a chance equal to its share of the length, checked against one random
        // draw.
        if (value >= getMax()) return true;
        if (value <= getMin()) return false;
        final Float random = randomBetween();
        return random <= value;
    }

    @Override
    public boolean equals(Object obj) {
        // Float.equals compares bit patterns, so NaN ends match each other while 0.0 and -0.0 do
        // not.
        if (obj instanceof FloatBounds bounds)
            return ((getMin().equals(bounds.getMin())) && (getMax().equals(bounds.getMax())));
        return false;
    }
    @Override
    public int hashCode() {
        return Objects.hash(getMin(), getMax());
    }
    @Override
    public boolean corners(Float value) {
        // True only when value exactly equals one of the two ends.
        return getMin().equals(value) || getMax().equals(value);
    }

    @Override
    public FloatBounds unite(IBounds<Float> bounds) {
        // Smallest range covering both, including any gap between them: 0..1 united with 5..6
        // gives 0..6.
        return between(
                Math.min(getMin(), bounds.getMin()),
                Math.max(getMax(), bounds.getMax()));
    }
}
