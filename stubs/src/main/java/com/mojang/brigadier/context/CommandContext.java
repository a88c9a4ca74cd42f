// Stand-in for Brigadier's CommandContext: the source and parsed arguments a command runs with.
package com.mojang.brigadier.context;

import java.util.Map;

import javax.annotation.Nullable;

import com.google.common.primitives.Primitives;
import com.mojang.brigadier.Command;

public class CommandContext<S> {
    private final S source;
    /**
     * Holds bare values, where Brigadier keeps ParsedArgument entries with their input ranges.
     */
    private final Map<String, Object> arguments;
    @Nullable
    private final Command<S> command;

    public CommandContext(S source, Map<String, Object> arguments, @Nullable Command<S> command) {
        this.source = source;
        this.arguments = arguments;
        this.command = command;
    }

    public S getSource() {
        return source;
    }

    @Nullable
    public Command<S> getCommand() {
        return command;
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object result = arguments.get(name);
        if (result == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        if (!Primitives.wrap(clazz).isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
        }
        return (V) result;
    }
}
