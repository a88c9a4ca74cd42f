package com.dranonor.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

/**
 * Collection helpers; every type lives in a nested class.
 */
public final class CommonCollect
{
    public interface IWeighted
    {
        /** Relative chance of being drawn; expected to be zero or more. */
        int getWeight();
    }

    /**
     * List drawn from by weight: each element's chance is its weight divided by the sum of all
     * weights.
     */
    public static class WeightedList<T extends IWeighted>
    {
        private final List<T> elements = new ArrayList<>();

        public void add(T element) {
            elements.add(element);
        }

        /**
         * Uses only the given random, so the same seed gives the same element. An empty list, or
         * one whose weights sum to zero, gives an empty Optional.
         */
        public Optional<T> getRandom(Random random) {
            // Summed into a long, so many large weights do not overflow.
            long total = 0;
            for (T element : elements)
                total += element.getWeight();
            if (total <= 0) return Optional.empty();

            long draw = random.nextLong(total);
            for (T element : elements) {
                draw -= element.getWeight();
                if (draw < 0) return Optional.of(element);
            }
            return Optional.empty();
        }
    }
}
