package com.dranonor.common;

import java.util.Arrays;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * Static string helpers; every method is static or lives in a nested class.
 */
public final class CommonString
{
    /**
     * Joins parts with a fixed delimiter. Empty parts are skipped, so no doubled delimiter appears,
     * and joining no parts gives "".
     */
    public static class Joiner
    {
        private final String delimiter;

        protected Joiner(String delimiter) {
            this.delimiter = delimiter;
        }

        public static Joiner with(String delimiter) {
            return new Joiner(delimiter);
        }

        public String join(String... parts) {
            return Arrays.stream(parts).filter(part -> !part.isEmpty()).collect(Collectors.joining(delimiter));
        }
    }

    /**
     * Wraps text in double quotes, as log lines show the text they failed on: parsing "x,y".
     */
    public static String quoted(String text) {
        return doubleQuoted(text);
    }

    public static String doubleQuoted(String text) {
        return "\"" + text + "\"";
    }

    /**
     * Upper-cases only the first char and leaves the rest as is: "int$$" gives "Int$$".
     */
    public static String capitalizeFirstChar(String text) {
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * One char of chars, drawn from the given random only.
     */
    public static String getRandomChar(String chars, Random random) {
        return String.valueOf(chars.charAt(random.nextInt(chars.length())));
    }

    /**
     * Replaces one occurrence of target, drawn from the given random only. Text without target is
     * returned unchanged.
     */
    public static String replaceRandom(String text, String target, String replacement, Random random) {
        int count = 0;
        for (int index = text.indexOf(target); index >= 0; index = text.indexOf(target, index + 1))
            count++;
        if (count == 0) return text;

        int index = text.indexOf(target);
        for (int skip = random.nextInt(count); skip > 0; skip--)
            index = text.indexOf(target, index + 1);
        return text.substring(0, index) + replacement + text.substring(index + target.length());
    }
}
