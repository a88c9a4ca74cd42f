/*
 * Static math helpers used by the bounds classes: Angle wraps a radian value, Random adds range
 * and pick helpers over java.util.Random, Interpolation maps values between bounds, and Range
 * clamps. FloatBounds and IntBounds call into Range, Random and Interpolation for their clamping,
 * random and interpolation methods. Interpolation's instance methods call back into IBounds for
 * the factor and the result. Every Random helper without a generator argument draws from the one
 * shared RANDOM, so their sequences interleave with any other user of it.
 */
package com.dranonor.common;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

public final class CommonMath
{
    /**
     * Threshold for isAlmostZero; the bounds classes use it to decide whether a length is too
     * small to divide by.
     */
    public static final double ALMOST_ZERO = 0.0001d;
    /**
     * An instance of the nested Random class, which adds only static methods, so it behaves as a
     * plain java.util.Random.
     */
    public static final Random RANDOM = new Random();

    /**
     * Immutable angle in radians; every factory and arithmetic method goes through fromRadians, so
     * results stay within one full turn of zero.
     */
    public static class Angle
    {
        public static final Angle ZERO = fromRadians(0.0d);
        protected static final double HALF_REVOLUTION = Math.PI;
        protected static final double FULL_REVOLUTION = 2 * Math.PI;

        private final double radians;


        protected Angle(double radians)
        {
            this.radians = radians;
        }

        public static Angle fromDegrees(double degrees) {
            return fromRadians((degrees * Math.PI) / 180.0d);
        }

        public static Angle fromRadians(double radians) {
            // The remainder keeps the sign of the input, so results lie strictly between -2π and
            // 2π: 7π/2 becomes 3π/2, while -π/2 stays -π/2 rather than becoming 3π/2.
            return new Angle(radians % FULL_REVOLUTION);
        }

        /**
         * Math.acos gives 0 to π, asin gives -π/2 to π/2 and atan gives values strictly between
         * -π/2 and π/2, so these factories never produce the other quadrants.
         */
        public static Angle fromCos(double cos) {
            return fromRadians(Math.acos(cos));
        }

        public static Angle fromSin(double sin) {
            return fromRadians(Math.asin(sin));
        }

        public static Angle fromTan(double tan) {
            return fromRadians(Math.atan(tan));
        }

        public static Angle random() {
            // Draws a radian value between 0 and a full turn from the shared generator.
            return fromRadians(Random.between(0.0d, FULL_REVOLUTION));
        }

        public double getRadians() {
            return radians;
        }

        public double getDegrees() {
            return (getRadians() * 180.0d) / Math.PI;
        }

        public Angle add(Angle angle) {
            return fromRadians(getRadians() + angle.getRadians());
        }

        /**
         * Wraps through fromRadians, so 0.5 rad minus 1 rad gives -0.5 rad, not 2π - 0.5.
         */
        public Angle substract(Angle angle) {
            return fromRadians(getRadians() - angle.getRadians());
        }

        public Angle negative() {
            return fromRadians(-getRadians());
        }

        public double cos() {
            return Math.cos(getRadians());
        }

        public double sin() {
            return Math.sin(getRadians());
        }

        public double tan() {
            return Math.tan(getRadians());
        }
    }

    /**
     * Extends {@link java.util.Random} methods
     * <br>
     * Methods use common {@link #RANDOM} by default
     */
    public static class Random extends java.util.Random
    {
        private static final long serialVersionUID = -5036832263594314436L;

        /**
         * Range centred on value; a negative maxDeviation only swaps the ends, which between
         * accepts.
         */
        public static double around(double value, double maxDeviation) {
            return between(value - maxDeviation, value + maxDeviation);
        }
        public static float around(float value, float maxDeviation) {
            return between(value - maxDeviation, value + maxDeviation);
        }

        public static double between(double first, double second) {
            return between(first, second, RANDOM);
        }
        /**
         * Scales a uniform draw onto the span from first to second, so the arguments may come in
         * either order. A first draw of exactly zero returns second; otherwise a second draw is
         * scaled, so each call consumes one or two values from the generator.
         */
        public static double between(double first, double second, java.util.Random random) {
            if (random.nextDouble() == 0.0d) return second;
            return random.nextDouble() * (second - first) + first;
        }

        public static float between(float first, float second) {
            return between(first, second, RANDOM);
        }
        public static float between(float first, float second, java.util.Random random) {
            if (random.nextFloat() == 0.0f) return second;
            return random.nextFloat() * (second - first) + first;
        }

        public static int between(int first, int second) {
            return between(first, second, RANDOM);
        }
        /**
         * Inclusive at both ends and independent of order: between(3, 1) computes nextInt(3) + 1,
         * giving 1, 2 or 3. Equal arguments call nextInt(1) and so always return that value.
         */
        public static int between(int first, int second, java.util.Random random) {
            if (first < second) {
                return random.nextInt((second - first) + 1) + first;
            }
            return random.nextInt((first - second) + 1) + second;
        }

        /**
         * Returns null when the list is null or empty, or when the picked element is null, because
         * the Optional overload maps all three cases to empty.
         */
        @Nullable
        @Deprecated
        public static <T> T from(List<T> list) {
            return from(list, RANDOM).orElse(null);
        }
        public static <T> Optional<T> from(List<T> list, java.util.Random random) {
            if (list != null && list.size() > 0) {
                // The index range 0 to size - 1 includes both ends because the int between does.
                int index = between(0, list.size() - 1, random);
                return Optional.ofNullable(list.get(index));
            }
            return Optional.empty();
        }
        public static <T> Optional<T> from(T[] array, java.util.Random random) {
            if (array != null && array.length > 0) {
                int index = between(0, array.length - 1, random);
                return Optional.of(array[index]);
            }
            return Optional.empty();
        }
        public static <E extends Enum<?>> Optional<E> from(Class<E> enumClass, java.util.Random random) {
            // Picks uniformly among the enum's constants through the array overload.
            return from(enumClass.getEnumConstants(), random);
        }

        public static boolean result(float probability) {
            return result(probability, RANDOM);
        }
        public static boolean result(float probability, java.util.Random random) {
            // nextFloat lies in [0, 1), so a probability of 0 or below is never true, 1 or above
            // is always true, and 0.3 is true about 30% of the time.
            return random.nextFloat() < probability;
        }

        public static int sign() {
            return sign(RANDOM);
        }
        public static int sign(java.util.Random random) {
            // Returns 1 or -1 with equal chance.
            return getBoolean(random) ? 1 : -1;
        }
        
        public static boolean getBoolean() {
            return getBoolean(RANDOM);
        }
        public static boolean getBoolean(java.util.Random random) {
            return random.nextBoolean();
        }

        public static float getFloat() {
            return getFloat(RANDOM);
        }
        public static float getFloat(java.util.Random random) {
            return random.nextFloat();
        }

        public static double getDouble() {
            return getDouble(RANDOM);
        }
        public static double getDouble(java.util.Random random) {
            return random.nextDouble();
        }

        public static int getInt() {
            return getInt(RANDOM);
        }
        public static int getInt(java.util.Random random) {
            return random.nextInt();
        }
    }

    /**
     * Provides 'interpolation' logic of value and bounds by it's ration to source bounds.
     */
    public static class Interpolation<T extends Number>
    {
        /**
         * source supplies the factor and dest turns it back into a value.
         */
        public final IBounds<T> source, dest;

        public Interpolation(IBounds<T> source, IBounds<T> dest) {
            this.source = source;
            this.dest = dest;
        }

        /** Interpolates value from source to dest bounds. */
        public T straight(T value) {
            // For FloatBounds and IntBounds the factor is 0 at source's min and 1 at its max. With
            // source 0..10 and dest 100..200, value 2 gives factor 0.2 and result 120.
            final float factor = source.interpolationFactor(value);
            return dest.interpolateUp(factor);
        }
        /** Interpolates value from source to dest bounds in reverse direction. */
        public T backward(T value) {
            // Uses the same factor but measures it down from dest's max: value 2 gives 200 - 100 ×
            // 0.2 = 180.
            final float factor = source.interpolationFactor(value);
            return dest.interpolateDown(factor);
        }

        public static float straight(float factor, float begin, float end) {
            // Linear blend: factor 0.25 over 10..20 gives 12.5, and factors outside 0..1
            // extrapolate past the ends.
            return begin + (end - begin)*factor;
        }
        public static float backward(float factor, float begin, float end) {
            // Mirror of straight measured from end: factor 0.25 over 10..20 gives 17.5.
            return end - (end - begin)*factor;
        }

        public static float up(float factor, FloatBounds bounds) {
            return straight(factor, bounds.getMin(), bounds.getMax());
        }
        public static float down(float factor, FloatBounds bounds) {
            return backward(factor, bounds.getMin(), bounds.getMax());
        }

        public static int up(float factor, IntBounds bounds) {
            // Blends in float, then Math.round rounds half up: factor 0.5 over 0..3 gives 1.5,
            // returned as 2.
            return getRounded(straight(factor, bounds.getMin(), bounds.getMax()));
        }
        public static int down(float factor, IntBounds bounds) {
            return getRounded(backward(factor, bounds.getMin(), bounds.getMax()));
        }

        public static float strictUp(float factor, FloatBounds bounds) {
            // Clamps the blend back into bounds, so factor 1.5 over 0..10 gives 10 instead of 15.
            return Range.enclose(up(factor, bounds), bounds);
        }
        public static int strictUp(float factor, IntBounds bounds) {
            return Range.enclose(up(factor, bounds), bounds);
        }

        public static float strictDown(float factor, FloatBounds bounds) {
            return Range.enclose(down(factor, bounds), bounds);
        }
        public static int strictDown(float factor, IntBounds bounds) {
            return Range.enclose(down(factor, bounds), bounds);
        }
    }

    public static class Range
    {
        /**
         * The bounds may come in either order: value -3 with bounds 5 and 0 clamps to 0, and value
         * 9 clamps to 5.
         */
        public static double enclose(double value, double bound1, double bound2) {
            final double min = Math.min(bound1, bound2);
            final double max = Math.max(bound1, bound2);

            if (value < min) value = min;
            if (value > max) value = max;
            return value;
        }
        public static float enclose(float value, float bound1, float bound2) {
            final float min = Math.min(bound1, bound2);
            final float max = Math.max(bound1, bound2);

            if (value < min) value = min;
            if (value > max) value = max;
            return value;
        }
        public static int enclose(int value, int bound1, int bound2) {
            final int min = Math.min(bound1, bound2);
            final int max = Math.max(bound1, bound2);

            if (value < min) value = min;
            if (value > max) value = max;
            return value;
        }

        public static float enclose(float value, FloatBounds bounds) {
            // Null bounds leave the value unclamped.
            if (bounds != null) return enclose(value, bounds.getMin(), bounds.getMax());
            return value;
        }
        public static int enclose(int value, IntBounds bounds) {
            if (bounds != null) return enclose(value, bounds.getMin(), bounds.getMax());
            return value;
        }
    }

    public static boolean isAlmostZero(double value) {
        // The comparison is strict, so a magnitude of exactly ALMOST_ZERO does not count as zero.
        return Math.abs(value) < ALMOST_ZERO;
    }
    public static boolean notZero(double value) {
        return !isAlmostZero(value);
    }

    public static double getAverage(double a, double b) {
        return (a + b) / 2.0d;
    }
    public static double getAverage(double a, double b, double c) {
        return (a + b + c) / 3.0d;
    }

    public static long getFloor(double a) {
        // The cast truncates toward zero, which is one too high for negative non-integers. -2.5
        // casts to -2, which is above -2.5, so -3 is returned; 2.5 casts to 2, which is kept.
        final long i = (long) a;
        return i > a ? i - 1L : i;
    }
    public static int getFloor(float a) {
        final int i = (int) a;
        return i > a ? i - 1 : i;
    }

    public static long getRounded(double a) {
        // Math.round rounds half up, so -2.5 gives -2 and 2.5 gives 3.
        return Math.round(a);
    }
    public static int getRounded(float a) {
        return Math.round(a);
    }

    public static double raiseToPower(double value, double power) {
        return Math.pow(value, power);
    }

    public static double roundTo(double value, int fractDigits) {
        // Shifts the wanted digits above the decimal point, rounds, then shifts back: 3.14159 with
        // 2 digits becomes 314.159, then 314, then 3.14. Negative digit counts round to tens,
        // hundreds and so on.
        final double raise = raiseToPower(10.0d, fractDigits);
        final double mult = value * raise;
        final long round = getRounded(mult);
        return round / raise;
    }

    public static double getMinByAbs(double a, double b) {
        // On equal magnitudes the first argument wins, so (-2, 2) returns -2.
        if (Math.abs(a) <= Math.abs(b)) return a;
        return b;
    }

    public static double getMaxByAbs(double a, double b) {
        // On equal magnitudes the first argument wins here too.
        if (Math.abs(a) >= Math.abs(b)) return a;
        return b;
    }

    public static double getDegrees(double radians) {
        return radians * 180.0d / Math.PI;
    }

    public static double getRadians(double degrees) {
        return degrees * Math.PI / 180.0d;
    }

    public static float getMirrored(float value, FloatBounds bounds) {
        // Reflects value across the centre of bounds: with 0..10, 3 maps to 7 and 12 maps to -2.
        if (bounds != null) return bounds.getMax() - value + bounds.getMin();
        return value;
    }

    public static boolean sameSign(float value1, float value2) {
        // Compares signum results, so zero matches only zero and NaN matches nothing.
        return Math.signum(value1) == Math.signum(value2);
    }
    public static boolean sameSign(double value1, double value2) {
        return Math.signum(value1) == Math.signum(value2);
    }
}
