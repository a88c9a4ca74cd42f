// Stand-in for Minecraft's Style: the colour and formats of a component.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

/**
 * Holds only a colour and formats, while the game's Style also carries click and hover events,
 * insertion text and a font.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    @Nullable
    private final TextColor color;
    private final Set<ChatFormatting> formats;

    private Style(@Nullable TextColor color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) {
            return EMPTY;
        }
        if (format.isColor()) {
            return new Style(TextColor.fromLegacyFormat(format), formats);
        }
        Set<ChatFormatting> added = EnumSet.noneOf(ChatFormatting.class);
        added.addAll(formats);
        added.add(format);
        return new Style(color, added);
    }

    @Nullable
    public TextColor getColor() {
        return color;
    }

    public boolean isBold() {
        return formats.contains(ChatFormatting.BOLD);
    }

    public boolean isItalic() {
        return formats.contains(ChatFormatting.ITALIC);
    }
}
