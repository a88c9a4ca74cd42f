// Stand-in for Brigadier's CommandNode (with its literal, argument and root kinds): one node of the command tree.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

/**
 * One class serves as Brigadier's literal, argument and root nodes; a null type marks a literal,
 * and no separate literal and argument maps exist.
 */
public class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    /** Null for a literal (and the root), which matches its name. */
    @Nullable
    private final ArgumentType<?> type;
    @Nullable
    private final SuggestionProvider<S> customSuggestions;
    private final Predicate<S> requirement;
    @Nullable
    private Command<S> command;

    public CommandNode(String name, @Nullable ArgumentType<?> type, @Nullable Command<S> command, Predicate<S> requirement,
            @Nullable SuggestionProvider<S> customSuggestions) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
        this.customSuggestions = customSuggestions;
    }

    @Nullable
    public Command<S> getCommand() {
        return command;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** A child named like an existing one is merged into it: its command (if any) and its children are added there. */
    public void addChild(CommandNode<S> node) {
        // Brigadier throws when a root node is added as a child; no such check exists here.
        CommandNode<S> existing = children.putIfAbsent(node.name, node);
        if (existing != null) {
            if (node.command != null) {
                existing.command = node.command;
            }
            node.children.values().forEach(existing::addChild);
        }
    }

    /** The literal child named by the next word, if there is one; else the argument children. */
    public Collection<CommandNode<S>> getRelevantNodes(StringReader input) {
        int start = input.getCursor();
        int end = input.getString().indexOf(' ', start);
        CommandNode<S> literal = children.get(input.getString().substring(start, end < 0 ? input.getString().length() : end));
        if (literal != null && literal.type == null) {
            return List.of(literal);
        }
        return children.values().stream().filter(child -> child.type != null).toList();
    }

    public void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (type != null) {
            // The value is stored bare, where Brigadier wraps it in a ParsedArgument with its
            // range.
            context.withArgument(name, type.parse(reader));
        } else {
            int end = start + name.length();
            if (!reader.getString().startsWith(name, start) || end < reader.getString().length() && reader.getString().charAt(end) != ' ') {
                throw new CommandSyntaxException("Expected literal " + name, reader.getString(), start);
            }
            reader.setCursor(end);
        }
        context.withNode(this, start, reader.getCursor());
    }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        if (type == null) {
            if (name.toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
                builder.suggest(name);
            }
            return builder.buildFuture();
        }
        return customSuggestions != null ? customSuggestions.getSuggestions(context, builder) : type.listSuggestions(context, builder);
    }
}
