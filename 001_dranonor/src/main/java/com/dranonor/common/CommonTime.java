package com.dranonor.common;

/**
 * Time helpers; every type lives in a nested class.
 */
public final class CommonTime
{
    private static final double MILLIS_IN_SECOND = 1000.0d;

    /**
     * Immutable span of time, kept in seconds so fractions of a second stay exact.
     */
    public static class Interval
    {
        private final double seconds;

        protected Interval(double seconds) {
            this.seconds = seconds;
        }

        public static Interval seconds(float seconds) {
            return new Interval(seconds);
        }

        public static Interval millis(int millis) {
            return new Interval(millis / MILLIS_IN_SECOND);
        }

        public double inSeconds() {
            return seconds;
        }

        /**
         * Rounded to whole milliseconds.
         */
        public long inMillis() {
            return Math.round(seconds * MILLIS_IN_SECOND);
        }
    }
}
