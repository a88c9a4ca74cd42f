package com.dranonor.common;

import java.util.Random;

/**
 * Range of numbers from min to max, both ends included.
 */
public interface IBounds<T>
{
    T getMin();
    T getMax();

    boolean encloses(T value);
    /** Clamps the value into the range. */
    T enclose(T value);
    T randomBetween();
    T randomBetween(Random random);

    /** Value at the factor of the way from min to max. */
    T interpolateUp(float factor);
    /** Value at the factor of the way from max to min. */
    T interpolateDown(float factor);
    /** Position of the value in the range: 0 at min, 1 at max. */
    float interpolationFactor(T value);

    T center();
    T length();

    IBounds<T> extend(T value);
    IBounds<T> reduce(T value);
    IBounds<T> offset(T value);
    IBounds<T> fit(IBounds<T> bounds);
    boolean within(IBounds<T> bounds);
    IBounds<T> unite(IBounds<T> bounds);

    boolean randomFits(T value);
    /** True when the value equals min or max. */
    boolean corners(T value);
}
