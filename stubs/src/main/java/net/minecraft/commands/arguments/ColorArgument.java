// Stand-in for Minecraft's ColorArgument: a chat colour by name.
package net.minecraft.commands.arguments;

import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import net.minecraft.ChatFormatting;

public class ColorArgument implements ArgumentType<ChatFormatting> {
    private ColorArgument() {
    }

    public static ColorArgument color() {
        return new ColorArgument();
    }

    @Override
    public ChatFormatting parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String name = reader.readUnquotedString();
        ChatFormatting color = ChatFormatting.getByName(name);
        // Only true colours pass here, so "reset" is rejected; Minecraft's ColorArgument accepts
        // any non-format entry, reset included.
        if (color == null || !color.isColor()) {
            throw new CommandSyntaxException("Unknown color '" + name + "'", reader.getString(), start);
        }
        return color;
    }

    /** Colour names whose start, or the start of a word after '_', is the typed text. */
    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        for (ChatFormatting color : ChatFormatting.values()) {
            // Reset is never suggested here, unlike Minecraft, which offers it with the colours.
            if (color.isColor() && (color.getName().startsWith(typed) || color.getName().contains("_" + typed))) {
                builder.suggest(color.getName());
            }
        }
        return builder.buildFuture();
    }
}
