// Stand-in for Brigadier's CommandContextBuilder: the nodes and arguments parsed so far.
package com.mojang.brigadier.context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

public class CommandContextBuilder<S> {
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();
    private final S source;
    @Nullable
    private Command<S> command;

    public CommandContextBuilder(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public CommandContextBuilder<S> withArgument(String name, Object result) {
        arguments.put(name, result);
        return this;
    }

    /**
     * Takes two ints where Brigadier takes a StringRange.
     */
    public CommandContextBuilder<S> withNode(CommandNode<S> node, int start, int end) {
        nodes.add(new ParsedCommandNode<>(node, start, end));
        return this;
    }

    public CommandContextBuilder<S> withCommand(@Nullable Command<S> command) {
        this.command = command;
        return this;
    }

    public List<ParsedCommandNode<S>> getNodes() {
        return nodes;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source);
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        copy.command = command;
        return copy;
    }

    public CommandContext<S> build() {
        // Takes no input string, unlike Brigadier's build(input), and the context gets no nodes,
        // range or child.
        return new CommandContext<>(source, Map.copyOf(arguments), command);
    }

    /** A node matched in the input from start to end. */
    public record ParsedCommandNode<S>(CommandNode<S> node, int start, int end) {
    }
}
