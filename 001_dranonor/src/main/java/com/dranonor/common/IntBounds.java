/*
 * Immutable closed integer interval whose constructor sorts its arguments, and which can also be
 * iterated from min to max inclusive. Clamping, random draws and interpolation go through
 * CommonMath's Range, Random and Interpolation helpers, so interpolated results are rounded to the
 * nearest integer and clamped, and random draws include both ends. Transforming methods return new
 * instances built through between.
 */
package com.dranonor.common;

import java.util.Iterator;
import java.util.Objects;
import java.util.Random;

import net.minecraft.advancements.critereon.MinMaxBounds;

public class IntBounds implements IBounds<Integer>, Iterable<Integer>
{
    public static final IntBounds ZERO = new IntBounds(0, 0);
    /**
     * Covers the full int range.
     */
    public static final IntBounds INTEGER = new IntBounds(Integer.MIN_VALUE, Integer.MAX_VALUE);
    public static final IntBounds INTEGER_POSITIVE = new IntBounds(0, Integer.MAX_VALUE);

    private final Integer min;
    private final Integer max;

    /**
     * Each iterator keeps its own counter, and hasNext asks whether the next value is still
     * enclosed: 2..4 yields 2, 3 and 4, and 5..5 yields only 5.
     */
    private class Iter implements Iterator<Integer>
    {
        // starts one below min so the first next() yields min
        Integer value = getMin()-1;

        @Override
        public boolean hasNext() {
            return encloses(value + 1);
        }

        @Override
        public Integer next() {
            return ++value;
        }
    }

    public IntBounds(Integer bound1, Integer bound2) {
        this.min = Math.min(bound1, bound2);
        this.max = Math.max(bound1, bound2);
    }

    /**
     * Single-point range holding only bound.
     */
    public IntBounds(Integer bound) {
        this(bound, bound);
    }

    public static IntBounds between(Integer bound1, Integer bound2) {
        return new IntBounds(bound1, bound2);
    }
    public static IntBounds of(Integer bound) {
        return between(bound, bound);
    }
    public static IntBounds of(IBounds<? extends Number> bounds) {
        return between(bounds.getMin().intValue(), bounds.getMax().intValue());
    }

    @Override
    public final Integer getMin() {
        return min;
    }
    @Override
    public final Integer getMax() {
        return max;
    }

    @Override
    public boolean encloses(Integer value) {
        return (value >= getMin()) && (value <= getMax());
    }
    @Override
    public Integer enclose(Integer value) {
        // Unboxes the values so the int overload of Range.enclose is chosen.
        return CommonMath.Range.enclose(value.intValue(), getMin().intValue(), getMax().intValue());
    }
    @Override
    public Integer randomBetween() {
        // Inclusive at both ends and drawn from CommonMath's shared generator.
        return CommonMath.Random.between(getMin().intValue(), getMax().intValue());
    }
    @Override
    public Integer randomBetween(Random random) {
        return CommonMath.Random.between(getMin().intValue(), getMax().intValue(), random);
    }

    @Override
    public Integer interpolateUp(float factor) {
        // Rounded and clamped: factor 0.5 over 0..3 gives 1.5, which becomes 2.
        return CommonMath.Interpolation.strictUp(factor, this);
    }
    @Override
    public Integer interpolateDown(float factor) {
        return CommonMath.Interpolation.strictDown(factor, this);
    }

    @Override
    public float interpolationFactor(Integer value) {
        // The cast to float comes before the division to avoid integer division: over 0..4, value
        // 1 gives 0.25 rather than 0. Only a length of 0 counts as almost zero.
        return CommonMath.notZero(length()) ? (float) (value - getMin()) / length() : 0.0f;
    }

    @Override
    public Integer length() {
        return getMax() - getMin();
    }
    @Override
    public Integer center() {
        // Integer division truncates, so 1..4 has centre 1 + 3/2 = 2.
        return getMin() + length() / 2;
    }

    @Override
    public IntBounds reduce(Integer value) {
        // Over 0..10 a value of 3 gives 3..7. Over 0..4 it crosses the ends, and between sorts
        // them again to 1..3.
        return between(getMin() + value, getMax() - value);
    }
    @Override
    public IntBounds extend(Integer value) {
        return between(getMin() - value, getMax() + value);
    }

    @Override
    public IntBounds offset(Integer value) {
        return between(getMin() + value, getMax() + value);
    }
    @Override
    public IntBounds fit(IBounds<Integer> bounds) {
        // Clamps each end into bounds; if the ranges don't overlap, the result collapses onto one
        // end of bounds.
        return between(bounds.enclose(getMin()), bounds.enclose(getMax()));
    }
    public IntBounds fit(MinMaxBounds.Ints bounds) {
        // A side that bounds leaves open falls back to this range's own end.
        final int min = bounds.min().orElse(getMin());
        final int max = bounds.max().orElse(getMax());
        return fit(between(min, max));
    }

    @Override
    public boolean within(IBounds<Integer> bounds) {
        return bounds.encloses(getMin()) && bounds.encloses(getMax());
    }

    @Override
    public IntBounds unite(IBounds<Integer> bounds) {
        // Smallest range covering both, including any gap between them.
        return between(
                Math.min(getMin(), bounds.getMin()),
                Math.max(getMax(), bounds.getMax()));
    }

    // misc
    @Override
    public String toString() {
        return IntBounds.class.getSimpleName() + Args.group(
                Args.get("min", getMin()),
                Args.get("max", getMax()));
    }

    @Override
    public boolean randomFits(Integer value) {
        // For values strictly inside, the inclusive draw passes when it is at most value: over
        // 0..4 with value 2, three of five outcomes pass, a 60% chance.
        if (value >= getMax()) return true;
        if (value <= getMin()) return false;
        final Integer random = randomBetween();
        return random <= value;
    }

    @Override
    public boolean equals(Object obj) {
        // Integer.equals compares values, not references, so separately boxed ends still match.
        if (obj instanceof IntBounds bounds)
            return ((getMin().equals(bounds.getMin())) && (getMax().equals(bounds.getMax())));
        return false;
    }
    @Override
    public int hashCode() {
        return Objects.hash(getMin(), getMax());
    }
    @Override
    public boolean corners(Integer value) {
        return getMin().equals(value) || getMax().equals(value);
    }

    @Override
    public Iterator<Integer> iterator() {
        // Returns a fresh iterator on each call, so loops over the same bounds can nest or repeat.
        return new Iter();
    }
}
