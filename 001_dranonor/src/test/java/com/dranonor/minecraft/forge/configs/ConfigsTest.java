/*
 * Exercises UnitConfig against real files in a temporary directory: typed getters create missing
 * entries from clamped defaults, save writes them, a reload returns the same values, and
 * hand-edited bad entries fall back or are clamped while the cause is logged. It also covers the
 * static getters with a null config, listing custom config files, ColorARGB parsing, blending and
 * channel math, and Parsers.UnitId_OptInteger for entries of an id with an optional number. Errors
 * are checked through the local log helper, which captures System.err.
 */
package com.dranonor.minecraft.forge.configs;

import com.dranonor.common.*;
import com.dranonor.minecraft.forge.ForgeDranonor;
import com.dranonor.minecraft.forge.ForgeDranonorStartTest;
import com.dranonor.minecraft.forge.math.Percentage;
import com.dranonor.minecraft.forge.units.UnitId;
import java.awt.Color;
import java.io.*;
import java.nio.file.*;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.dranonor.minecraft.forge.configs.ColorARGB.*;
import static com.dranonor.minecraft.forge.configs.UnitConfig.*;
import static org.junit.jupiter.api.Assertions.*;

class ConfigsTest {
    enum Kind implements IForgeEnum { UNIT, FAST }

    /**
     * Shared bounds of 0 to 10 for int settings; a default of 50 comes back as 10 through them.
     */
    static final IntBounds TEN = IntBounds.between(0, 10);

    @BeforeAll
    static void start() throws Exception {
        ForgeDranonorStartTest.startLibrary();
    }

    static String log(Runnable run) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out));
        try {
            run.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    /**
     * Reads one setting of every type in a fixed order so a whole config compares as one list; the
     * expected lists and the subList(0, 6) below rely on this order.
     */
    static List<?> read(UnitConfig c) {
        return List.of(readConfigEnabled(c, true), c.getInt("M", "n", 50, TEN, ""), c.getFloat("M", "f", .5f, FloatBounds.between(0f, 1f), ""),
            c.getIntBounds("M", "r", IntBounds.between(2, 4), TEN, "Range"), c.getEnum("M", "e", Kind.FAST, ""),
            c.getColorARGB("M", "c", from(0xFF102030), ""), c.getStr("M", "s", "x ", ""),
            c.getKeyValuePair("M", "p", new KeyValuePair("k", "v"), "").value, c.getUnitId("M", "u", UnitId.from("c:o"), "").toString(),
            List.of(c.getStrArray("M", "a", new String[] {"a", "b"}, "")), c.getTimeInSeconds("M", "t", CommonTime.Interval.seconds(9e4f), "").inSeconds(),
            c.getTimeInMillis("M", "ms", CommonTime.Interval.millis(15), "").inMillis(),
            c.getPercentage("M", "%", new Percentage(150), FloatBounds.between(0f, 100f), "").getValue());
    }

    @Test
    void writesReadsAndFixesConfigFiles(@TempDir Path dir) throws Exception {
        Path sub = dir.resolve("sub"), file = sub.resolve("unit.cfg");
        // Expected values after the getters apply their rules: 50 clamped to 10, the percentage
        // 150 clamped to 100, 9e4 seconds read as 86400.0, and the trailing space of "x " kept.
        List<?> values = List.of(true, 10, .5f, IntBounds.between(2, 4), Kind.FAST, from(0xFF102030), "x ", "v", "c:o",
            List.of("a", "b"), 86400.0, 15L, 100f);
        // in(dir, "sub", "unit") points at sub/unit.cfg, which does not exist yet, so every getter
        // returns its default.
        UnitConfig c = in(dir, "sub", "unit");
        assertEquals(values, read(c));
        save(c);
        String text = Files.readString(file);
        // A description becomes an indented # line above the entry, and an IntBounds is written as
        // a nested block with a typed I:min line.
        assertTrue(text.contains("    # Range\n    r {\n        I:min=2\n"));
        c = in(dir, "sub", "unit");
        assertEquals(values, read(c));
        // The config was reloaded and nothing changed, and save leaves the overwritten file as
        // "x".
        Files.writeString(file, "x");
        save(c);
        assertEquals("x", Files.readString(file));

        // Each replacement breaks one entry: enabled flips, n goes out of bounds, f is not a
        // number, min rises above max, the enum becomes lowercase unit plus an extra string entry,
        // and the color is not hex.
        Files.writeString(file, text.replace("=true", "=false").replace("n=10", "n=99").replace("f=0.5", "f=?").replace("min=2", "min=7")
            .replace("FAST", "unit\n S:bad=slow").replace("0xff102030", "red"));
        var hand = in(dir, "sub", "unit");
        String log = log(() -> {
            // 99 is clamped to 10, the unparseable f falls back to 0.5, min 7 with max 4 comes
            // back as 4 to 7, lowercase unit resolves to UNIT and red gives DEFAULT.
            assertEquals(List.of(false, 10, .5f, IntBounds.between(4, 7), Kind.UNIT, DEFAULT), read(hand).subList(0, 6));
            // slow names no Kind constant, so the default FAST is returned and the entry is logged
            // with its category, key and value.
            assertEquals(Kind.FAST, hand.getEnum("M", "bad", Kind.FAST, ""));
        });
        assertTrue(log.contains("NumberFormatException") && log.contains("not a valid hex") && log.contains("{category=M, key=bad, value=slow}"), log);
        save(hand);
        // Saving after the fallbacks writes the clamped value back.
        assertTrue(Files.readString(file).contains("I:n=10"));

        // The static forms accept a null config and only bound the default: 50 to 10, and 5..20 to
        // 5..10.
        assertEquals(10, getInt(null, "M", "n", 50, TEN, ""));
        assertEquals(IntBounds.between(5, 10), getIntBounds(null, "M", "r", IntBounds.between(5, 20), TEN, ""));
        Files.createDirectories(sub.resolve("d"));
        // Of these files only o.cfg is listed: unit.cfg and fast.cfg match Kind constant names,
        // o.txt has another extension and d/o.cfg is in a subdirectory.
        for (String name : new String[] {"o.cfg", "fast.cfg", "o.txt", "d/o.cfg"})
            Files.writeString(sub.resolve(name), "");
        assertEquals(List.of(sub.resolve("o.cfg")), listCustomConfigs(sub, Kind.class));
        // A missing directory gives an empty list and logs NoSuchFileException.
        assertTrue(log(() -> assertEquals(List.of(), listCustomConfigs(dir.resolve("no"), null))).contains("NoSuchFileException"));
        assertTrue(alreadyExists(sub, "unit") && !alreadyExists(dir, "unit") && sub.equals(c.getConfigDir()));
        assertEquals(dir.resolve("top.cfg").toFile(), in(dir, "top").getConfigFile());
        assertEquals("Syntax: a, 1 / p d\n", getSyntax("a", 1) + " / " + getDescription("p", "d", true));
    }

    @Test
    void colors() throws Exception {
        assertEquals("ColorARGB{a=128, r=255, g=0, b=0}", from(new Color(255, 0, 0, 128)).toString());
        // parse trims spaces, ignores hex case and takes a 0x prefix; a # prefix with six digits
        // gives alpha 0, so "#FF0000" reads back as 0x00ff0000.
        assertEquals(from(0xFF00FF00), parse(" 0xff00FF00 "));
        assertEquals("0x00ff0000", parse("#FF0000").getHexARGB());
        // Empty, prefix-only and nine-digit inputs throw; from(String) instead logs and returns
        // DEFAULT.
        for (String bad : new String[] {"", "0x", "1ffffffff"})
            assertThrows(NumberFormatException.class, () -> parse(bad));
        assertTrue(log(() -> assertSame(DEFAULT, from("0xzz"))).contains("forgeendertech - '0xzz' is not a valid hex ARGB"));

        ColorARGB red = from(0xFFFF0000), blue = from(0xFF0000FF);
        // Red weighted 1 and blue weighted 3: red is 255 times 1/4, about 64 (0x40), blue is 255
        // times 3/4, about 191 (0xBF), and alpha stays 0xFF.
        assertEquals(from(0xFF4000BF), blend(Map.of(red, 1, blue, 3)));
        // With no positive weight the blend is DEFAULT.
        assertSame(DEFAULT, blend(Map.of(red, 0, blue, -1)));
        // approxTo moves a quarter of the way: alpha 0 toward 255 gives 0x40 and red 255 toward 0
        // gives 0xBF.
        assertEquals(from(0x40BF0000), from(0x00FF0000).approxTo(from(0xFF000000), 0.25f));
        assertEquals(from(0x04090304), from(0x01020304).withAlpha(Channel.from(4)).withRed(Channel.from(9)));
        // maxOpaque sets alpha to 0xFF and keeps the color channels.
        assertEquals(0xFF020304, from(0x01020304).maxOpaque().getARGB());
        assertTrue(red.isOpaque() && DEFAULT.isCompletelyTransparent() && !blue.isCompletelyTransparent());
        // Half of 255 is 127.5, which rounds to 128; 51 is 0.2 of 255.
        assertEquals(128, Channel.fromFloat(0.5f).value);
        assertEquals(0.2f, Channel.from(51).toFloat());
    }

    @Test
    void unitIdWithOptionalInteger() throws Exception {
        // Accepts an id with an optional comma and an integer within -2 to 10; an id without a
        // namespace gets minecraft, and # marks a tag.
        var p = new Parsers.UnitId_OptInteger(IntBounds.between(-2, 10), ",");
        assertEquals("minecraft:stone", p.getId("stone").toString());
        assertEquals(Optional.empty(), p.getInteger("#c:glass"));
        assertEquals("#c:glass", p.getId("#c:glass  ,  -2").toString());
        assertEquals(Optional.of(10), p.getInteger("stone,10"));
        // Empty text, an uppercase id and a comma with no number are rejected, and 11 is out of
        // the bounds.
        for (String bad : new String[] {"", "Stone", "stone,"})
            assertThrows(Exception.class, () -> p.getId(bad));
        assertTrue(assertThrows(Exception.class, () -> p.getInteger("stone,11")).getMessage().contains("out of"));

        var c = new UnitConfig(new File("c.cfg"));
        // logError names the key, the raw text, the config file name and the exception.
        String log = log(() -> p.logError(ForgeDranonor.getInstance(), c, "id", "x,y", new Exception("boom")));
        assertTrue(log.contains("forgeendertech - Unable to get id parsing \"x,y\" in c.cfg because of java.lang.Exception: boom"), log);
    }
}
