package com.dranonor.common;

/**
 * Immutable pair of a key and a value, written as "key=value". toString and parse round-trip as
 * long as the key holds no '='.
 */
public class KeyValuePair
{
    private static final String SEPARATOR = "=";

    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Splits at the first '=', so the value may hold more of them. Text without '=' throws
     * IllegalArgumentException.
     */
    public static KeyValuePair parse(String text) {
        final int index = text.indexOf(SEPARATOR);
        if (index < 0)
            throw new IllegalArgumentException("Not a key" + SEPARATOR + "value pair: " + CommonString.quoted(text));
        return new KeyValuePair(text.substring(0, index), text.substring(index + SEPARATOR.length()));
    }

    @Override
    public String toString() {
        return key + SEPARATOR + value;
    }
}
