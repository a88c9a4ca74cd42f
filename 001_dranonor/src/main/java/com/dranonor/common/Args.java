package com.dranonor.common;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Formats named arguments for toString and log lines: get gives "name=value", join separates them
 * with ", " and group wraps the joined text in braces, e.g. "{min=1, max=2}".
 */
public final class Args
{
    private static final String DELIMITER = ", ";

    public static String get(String name, Object value) {
        return name + "=" + value;
    }

    public static String group(Object... args) {
        return "{" + join(args) + "}";
    }

    public static String join(Object... args) {
        return Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(DELIMITER));
    }

    /**
     * Joins every part as is, so joinDelim(".", "a", "b", "c") gives "a.b.c".
     */
    public static String joinDelim(String delimiter, String... parts) {
        return String.join(delimiter, parts);
    }
}
