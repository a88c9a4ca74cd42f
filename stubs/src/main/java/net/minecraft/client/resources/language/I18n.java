// Stand-in for Minecraft's I18n: translated, formatted text of the client's language.
package net.minecraft.client.resources.language;

import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

public class I18n {
    public static String get(String key, Object... args) {
        String translation = Language.getInstance().getOrDefault(key);
        try {
            return String.format(translation, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + translation;
        }
    }
}
