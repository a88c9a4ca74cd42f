/*
 * Holds a color as four separate 8-bit channels and converts it to and from a packed ARGB int, a
 * hex string and java.awt.Color. Text is parsed into an int, the int is split into channels, and
 * getARGB packs them back, so equals and hashCode compare the packed value. Every transform
 * (blend, approxTo, maxOpaque, the with methods) returns a new instance, so shared constants such
 * as DEFAULT are never altered.
 */
package com.dranonor.minecraft.forge.configs;

import com.dranonor.common.Args;
import com.dranonor.common.IntBounds;
import com.dranonor.minecraft.forge.ForgeDranonor;

import java.awt.Color;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;

public class ColorARGB
{
    public static final int MAX_BYTE_VALUE = 0xFF;
    /**
     * All four channels are zero, so this is transparent black; from(String) and blend fall back
     * to it.
     */
    public static final ColorARGB DEFAULT = ColorARGB.from(0);
    public static final String HEX_FORMAT = "ARGB (Alpha, Red, Green, Blue) hex format (0xaarrggbb)";
    public static final String DESCRIPTION_COMMON = "Defines a color in " + HEX_FORMAT;
    public static final String DESCRIPTION_FOR_SMOKE = DESCRIPTION_COMMON + " which will be applied to the smoke.\nThe alpha channel of this color (aa) determines probability of applying (ff - always, 7f - 1/2, 00 - never).\n";

    /*
        Attributes
    */

    private final Channel alpha;
    private final Channel red;
    private final Channel green;
    private final Channel blue;

    /*
        Constructor
    */

    protected ColorARGB(Channel alpha, Channel red, Channel green, Channel blue)
    {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /*
        Creators
    */

    public static ColorARGB from(int argb)
    {
        // Each channel is shifted down and masked with 0xFF, so the sign from the arithmetic shift
        // does not matter; for example 0x80FF0000 gives a=128, r=255, g=0, b=0.
        return new ColorARGB(
            Channel.from((argb >> 24) & 0xFF),
            Channel.from((argb >> 16) & 0xFF),
            Channel.from((argb >> 8) & 0xFF),
            Channel.from((argb >> 0) & 0xFF));
    }

    public static ColorARGB from(String hexARGB)
    {
        try
        {
            return parse(hexARGB);
        }
        catch (NumberFormatException e)
        {
            // Only NumberFormatException is caught; on that the error is logged and
            // ColorARGB.DEFAULT comes back, not any default the caller had in mind.
            ForgeDranonor.getInstance().getLogger().error("'{}' is not a valid hex ARGB" + "color definition!", hexARGB);
            return DEFAULT;
        }
    }

    public static ColorARGB from(Color color)
    {
        // Color.getRGB already packs alpha into the top byte, so the int splits the same way as
        // any other ARGB value.
        return from(color.getRGB());
    }

    public static ColorARGB parse(String hexARGB) throws NumberFormatException
    {
        hexARGB = hexARGB
            .toLowerCase()
            .trim();

        // A leading "#" or "0x" is skipped, and the lowercasing above lets "0X" match too. Six
        // digits such as "ff0000" parse as 0x00FF0000, whose alpha is 0.
        int offset = 0;

        if (hexARGB.startsWith("#"))
            offset = 1;
        if (hexARGB.startsWith("0x"))
            offset = 2;

        // parseUnsignedInt accepts values up to ffffffff, which parseInt would reject for any
        // alpha of 80 or more. More than eight digits still overflow and throw.
        int argb = Integer.parseUnsignedInt(hexARGB.substring(offset), 16);

        return from(argb);
    }

    public static ColorARGB blend(Map<ColorARGB, Integer> weightedColors)
    {
        // Summed as long so that many large int weights cannot overflow before the check below.
        long totalWeight = 0;
        for (int weight : weightedColors.values())
            totalWeight += weight;

        // An empty map or a non-positive total gives DEFAULT, which also keeps the division below
        // from using zero.
        if (totalWeight <= 0)
            return DEFAULT;

        float alpha = 0;
        float red = 0;
        float green = 0;
        float blue = 0;

        for (Map.Entry<ColorARGB, Integer> entry : weightedColors.entrySet())
        {
            // Each ratio is weight over total, so the ratios add up to 1 and each channel sum is a
            // weighted mean.
            float ratio = ((float) entry.getValue()) / totalWeight;
            ColorARGB color = entry.getKey();

            // The sums are rounded only at the end. Example with weight 1 on 0xFFFF0000 and weight 3
            // on 0xFF0000FF: alpha 63.75 + 191.25 gives 255. The result is a=255 r=64 g=0 b=191.
            alpha += color.getAlpha().value * ratio;
            red += color.getRed().value * ratio;
            green += color.getGreen().value * ratio;
            blue += color.getBlue().value * ratio;
        }

        return new ColorARGB(Channel.from(Math.round(alpha)), Channel.from(Math.round(red)), Channel.from(Math.round(green)),
                Channel.from(Math.round(blue)));
    }

    /*
        Interface
    */

    protected static String getHexARGB(int intARGB)
    {
        // The # flag adds "0x" and the width of 10 counts it, so 255 becomes "0x000000ff", a form
        // parse accepts back.
        return String.format("%#010x", intARGB);
    }

    public Channel getAlpha()
    {
        return alpha;
    }

    public Channel getRed()
    {
        return red;
    }

    public Channel getGreen()
    {
        return green;
    }

    public Channel getBlue()
    {
        return blue;
    }

    /*
        Implementation
    */

    public int getARGB()
    {
        // Channel values are not range-checked, so this packing is exact only when each lies in
        // 0..255. Alpha 255 shifted left by 24 gives a negative int, which is still the right bit
        // pattern.
        return
            (this.alpha.value << 24) |
            (this.red.value << 16) |
            (this.green.value << 8) |
            (this.blue.value << 0);
    }

    @Override
    public String toString()
    {
        return this.getClass().getSimpleName() + Args.group(
            Args.get("a", getAlpha().value),
            Args.get("r", getRed().value),
            Args.get("g", getGreen().value),
            Args.get("b", getBlue().value));
    }

    public String getHexARGB()
    {
        return getHexARGB(getARGB());
    }

    public boolean isOpaque()
    {
        return (getAlpha().value == MAX_BYTE_VALUE);
    }

    public boolean isCompletelyTransparent()
    {
        return (getAlpha().value == 0);
    }

    public ColorARGB maxOpaque()
    {
        // Keeps red, green and blue and sets alpha to 255, so isOpaque is true on the result.
        return new ColorARGB(
            Channel.from(MAX_BYTE_VALUE),
            getRed(),
            getGreen(),
            getBlue());
    }

    public ColorARGB approxTo(final ColorARGB color, final float factor)
    {
        BiFunction<Channel, Channel, Channel> approx = (from, to) ->
        {
            // interpolateUp is used when the channel rises or stays and interpolateDown when it
            // falls, so each channel moves from this color toward the given one.
            if (from.value <= to.value)
            {
                int value = IntBounds.between(from.value, to.value).interpolateUp(factor);
                return Channel.from(value);
            }
            else
            {
                int value = IntBounds.between(from.value, to.value).interpolateDown(factor);
                return Channel.from(value);
            }
        };

        return new ColorARGB(
            approx.apply(getAlpha(), color.getAlpha()),
            approx.apply(getRed(), color.getRed()),
            approx.apply(getGreen(), color.getGreen()),
            approx.apply(getBlue(), color.getBlue()));
    }

    public ColorARGB withAlpha(Channel ch) { return new ColorARGB(ch, getRed(), getGreen(), getBlue()); }
    public ColorARGB withRed(Channel ch) { return new ColorARGB(getAlpha(), ch, getGreen(), getBlue()); }
    public ColorARGB withGreen(Channel ch) { return new ColorARGB(getAlpha(), getRed(), ch, getBlue()); }
    public ColorARGB withBlue(Channel ch) { return new ColorARGB(getAlpha(), getRed(), getGreen(), ch); }

    @Override
    public boolean equals(Object obj)
    {
        // Two colors are equal when they pack to the same int; for any other type the inherited
        // identity check gives false.
        if (obj instanceof ColorARGB argb)
        {
            return argb.getARGB() == this.getARGB();
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same packed int that equals compares, keeping the two consistent, which
        // matters because blend takes colors as map keys.
        return Objects.hash(getARGB());
    }

    /*
        Static utils
    */

    public static class Channel
    {
        /**
         * Public and unchecked; callers must keep it within 0..MAX_BYTE_VALUE for getARGB to pack
         * correctly.
         */
        public final int value;

        /*
           Constructors
        */

        protected Channel(int value)
        {
            this.value = value;
        }

        /*
           Creators
        */

        public static Channel from(int value)
        {
            return new Channel(value);
        }

        public static Channel fromFloat(float value)
        {
            // Adding 0.5 before the int cast rounds to nearest for non-negative input: 0.5f gives
            // 127.5 + 0.5, so 128.
            return from(((int) (value * MAX_BYTE_VALUE + 0.5f)));
        }

        /*
           Interface
        */

        public float toFloat()
        {
            // Inverse of fromFloat: 128 maps to about 0.502, which fromFloat turns back into 128.
            return (float) value / MAX_BYTE_VALUE;
        }

        /*
            Implementation
        */

        @Override
        public boolean equals(Object obj)
        {
            if (obj instanceof Channel channel)
            {
                // Channels compare by value alone, matching hashCode.
                return channel.value == this.value;
            }

            return super.equals(obj);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(value);
        }
    }
}
