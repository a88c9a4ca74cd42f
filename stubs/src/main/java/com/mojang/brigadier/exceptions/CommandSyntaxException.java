// Stand-in for Brigadier's CommandSyntaxException: a command that could not be parsed or run, with where in the input.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_AMOUNT = 10;
    private final String message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, then up to ten characters of input before the cursor, e.g. "Expected integer at position 4: foo <--[HERE]". */
    @Override
    public String getMessage() {
        int end = Math.min(input.length(), cursor);
        return message + " at position " + cursor + ": " + (end > CONTEXT_AMOUNT ? "..." : "")
            + input.substring(Math.max(0, end - CONTEXT_AMOUNT), end) + "<--[HERE]";
    }
}
