// Stand-in for Minecraft's MinMaxBounds: a number range with optional ends, as typed in commands ("1..5", "..5", "3").
package net.minecraft.advancements.critereon;

import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface MinMaxBounds<T extends Number> {
    Optional<T> min();

    Optional<T> max();

    /**
     * Holds only the two ends, without the matches method of Minecraft's Ints and Doubles.
     */
    record Ints(Optional<Integer> min, Optional<Integer> max) implements MinMaxBounds<Integer> {
        public static Ints fromReader(StringReader reader) throws CommandSyntaxException {
            return MinMaxBounds.fromReader(reader, Ints::new, Integer::parseInt, "integer");
        }
    }

    record Doubles(Optional<Double> min, Optional<Double> max) implements MinMaxBounds<Double> {
        public static Doubles fromReader(StringReader reader) throws CommandSyntaxException {
            return MinMaxBounds.fromReader(reader, Doubles::new, Double::parseDouble, "double");
        }
    }

    private static <T extends Number & Comparable<T>, R> R fromReader(StringReader reader, BiFunction<Optional<T>, Optional<T>, R> factory,
            Function<String, T> parser, String kind) throws CommandSyntaxException {
        int start = reader.getCursor();
        String error = "Expected value or range of values";
        try {
            Optional<T> min = readNumber(reader, parser);
            Optional<T> max = min;
            if (reader.canRead(2) && reader.peek() == '.' && reader.peek(1) == '.') {
                reader.skip();
                reader.skip();
                max = readNumber(reader, parser);
            }
            if (min.isPresent() || max.isPresent()) {
                if (min.isPresent() && max.isPresent() && min.get().compareTo(max.get()) > 0) {
                    error = "Min cannot be bigger than max";
                } else {
                    return factory.apply(min, max);
                }
            }
        } catch (NumberFormatException e) {
            error = "Invalid " + kind + " '" + e.getMessage() + "'";
        }
        reader.setCursor(start);
        throw new CommandSyntaxException(error, reader.getString(), start);
    }

    /** Stops before ".."; an unparsable number throws with its text as message. */
    private static <T> Optional<T> readNumber(StringReader reader, Function<String, T> parser) {
        int start = reader.getCursor();
        while (reader.canRead() && (reader.peek() >= '0' && reader.peek() <= '9' || reader.peek() == '-'
                || reader.peek() == '.' && !(reader.canRead(2) && reader.peek(1) == '.'))) {
            reader.skip();
        }
        String text = reader.getString().substring(start, reader.getCursor());
        if (text.isEmpty()) {
            return Optional.empty();
        }
        try {
            return Optional.of(parser.apply(text));
        } catch (NumberFormatException e) {
            throw new NumberFormatException(text);
        }
    }
}
