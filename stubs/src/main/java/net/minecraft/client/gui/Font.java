// Stand-in for Minecraft's Font: the default font's line height and the advance of each character.
package net.minecraft.client.gui;

public class Font {
    /** Characters narrower than the usual 6 pixels (5 of glyph, 1 of spacing), grouped by advance. */
    private static final String[] NARROW = {"", "", "!',.:;i|", "`l", " \"()*I[]t{}", "<>fk"};
    private static final String WIDE = "@~";

    public final int lineHeight = 9;

    /** Width in pixels; a formatting code (the section sign and the character after it) takes none. */
    public int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                i++;
            } else {
                width += advance(c);
            }
        }
        return width;
    }

    private static int advance(char c) {
        for (int advance = 2; advance < NARROW.length; advance++) {
            if (NARROW[advance].indexOf(c) >= 0) {
                return advance;
            }
        }
        return WIDE.indexOf(c) >= 0 ? 7 : 6;
    }
}
