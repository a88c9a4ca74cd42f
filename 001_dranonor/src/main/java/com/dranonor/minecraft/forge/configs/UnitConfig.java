/*
 * Reads typed settings from one .cfg file per unit and finds such files on disk. The static
 * getters accept a null config and then return the default, clamped to its bounds for numbers, so
 * callers can read settings whether or not a file exists. The instance getters call the inherited
 * getters, log any exception and fall back to the default. Colors, enums, key-value pairs, unit
 * ids and times are stored as strings or numbers and converted after reading.
 */
package com.dranonor.minecraft.forge.configs;

import com.dranonor.common.Args;
import com.dranonor.common.CommonMath;
import com.dranonor.common.CommonTime;
import com.dranonor.common.FloatBounds;
import com.dranonor.common.IntBounds;
import com.dranonor.common.KeyValuePair;
import com.dranonor.minecraft.forge.ForgeDranonor;
import com.dranonor.minecraft.forge.data.Names;
import com.dranonor.minecraft.forge.math.Percentage;
import com.dranonor.minecraft.forge.units.UnitId;

import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class UnitConfig extends Configuration
{
    /**
     * Every config file name ends in EXTENSION; buildPath and listCustomConfigs both rely on it.
     */
    public static final String
        EXTENSION = ".cfg",
        KEY_LIST = "list";

    public UnitConfig(File file)
    {
        super(file, true);
        // load() runs in the constructor, so every instance can be read from at once.
        load();
    }

    public static UnitConfig in(Path baseDir, String folderName, String configName)
    {
        return new UnitConfig(buildPath(baseDir, folderName, configName).toFile());
    }

    public static UnitConfig in(Path baseDir, String configName)
    {
        return new UnitConfig(buildPath(baseDir, configName).toFile());
    }

    public static Path buildPath(Path baseDir, String folderName, String configName)
    {
        // Example: base "cfg", folder "units" and name "smoke" give cfg/units/smoke.cfg.
        baseDir = Paths.get(String.valueOf(baseDir), folderName);
        return buildPath(baseDir, configName);
    }

    public static Path buildPath(Path baseDir, String configName)
    {
        return Paths.get(String.valueOf(baseDir), configName + EXTENSION);
    }

    public static boolean alreadyExists(Path baseDir, String configName)
    {
        Path path = buildPath(baseDir, configName);
        // isFile is false both for a missing path and for a directory of that name.
        return path.toFile().isFile();
    }

    public static List<Path> listCustomConfigs(Path searchDir, @Nullable Class<? extends IForgeEnum> exclude)
    {
        List<String> excludeList = new ArrayList<>();
        // Each constant of the enum type gives a file name "<getName()>.cfg" to skip; a null class
        // excludes nothing.
        if (exclude != null)
        {
            for (IForgeEnum e : exclude.getEnumConstants())
                excludeList.add(e.getName() + EXTENSION);
        }

        List<Path> configList = new ArrayList<>();

        // The glob keeps only names ending in .cfg, and try-with-resources closes the stream.
        try (DirectoryStream<Path> dirStream = Files.newDirectoryStream(searchDir, "*" + EXTENSION))
        {
            for (Path path : dirStream)
            {
                // Exclusion compares whole file names exactly, case included.
                if (!excludeList.contains(String.valueOf(path.getFileName())))
                {
                    configList.add(path);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a missing directory, is logged and the paths gathered so far
            // are returned, possibly none.
            ForgeDranonor.getInstance().getLogger().error(e.toString());
        }

        return configList;
    }

    public static boolean readConfigEnabled(UnitConfig config, boolean defaultValue)
    {
        // Every config keeps this flag under category "Config" and key "enabled"; a null config
        // yields defaultValue.
        return getBool(config, "Config", "enabled", defaultValue, "If set to False, parameters from this config will not be used.");
    }

    public static String getDescription(String param, String description, boolean addCR)
    {
        // Example: ("size", "sets the size", true) gives "size sets the size\n".
        return param + " " + description + (addCR ? "\n" : "");
    }

    public static String getSyntax(Object... args)
    {
        return "Syntax: " + Args.join(args);
    }

    public static boolean getBool(UnitConfig config, String category, String key, boolean defaultValue, String comment)
    {
        return (config != null) ? config.getBool(category, key, defaultValue, comment) : defaultValue;
    }

    public static int getInt(UnitConfig config, String category, String key, int defaultValue, IntBounds bounds, String comment)
    {
        // Without a config the default goes through CommonMath.Range.enclose with the bounds, the
        // same step the instance getter takes when reading fails.
        return (config != null) ? config.getInt(category, key, defaultValue, bounds, comment) : CommonMath.Range.enclose(defaultValue, bounds);
    }

    public static IntBounds getIntBounds(UnitConfig config, String category, String caption, IntBounds defaultValue, IntBounds bounds, String comment)
    {
        return (config != null) ? config.getIntBounds(category, caption, defaultValue, bounds, comment) : defaultValue.fit(bounds);
    }

    public static float getFloat(UnitConfig config, String category, String key, float defaultValue, FloatBounds bounds, String comment)
    {
        return (config != null) ? config.getFloat(category, key, defaultValue, bounds, comment) : CommonMath.Range.enclose(defaultValue, bounds);
    }

    public static FloatBounds getFloatBounds(UnitConfig config, String category, String caption, FloatBounds defaultValue, FloatBounds bounds, String comment)
    {
        return (config != null) ? config.getFloatBounds(category, caption, defaultValue, bounds, comment) : defaultValue.fit(bounds);
    }

    public static Percentage getPercentage(UnitConfig config, String category, String key, Percentage defaultValue, FloatBounds bounds, String comment)
    {
        if (config != null)
        {
            return config.getPercentage(category, key, defaultValue, bounds, comment);
        }
        else
        {
            // As with the numeric getters, the default value is put through bounds.enclose before
            // being wrapped.
            float value = bounds.enclose(defaultValue.getValue());
            return new Percentage(value);
        }
    }

    public static String getStr(UnitConfig config, String category, String key, String defaultValue, String comment)
    {
        return (config != null) ? config.getStr(category, key, defaultValue, comment) : defaultValue;
    }

    public static <E extends Enum<E>> E getEnum(UnitConfig config, String category, String key, E defaultValue, String comment)
    {
        return (config != null) ? config.getEnum(category, key, defaultValue, comment) : defaultValue;
    }

    public static ColorARGB getColorARGB(UnitConfig config, String category, String key, ColorARGB defaultValue, String comment)
    {
        return (config != null) ? config.getColorARGB(category, key, defaultValue, comment) : defaultValue;
    }

    public static KeyValuePair getKeyValuePair(UnitConfig config, String category, String key, KeyValuePair defaultValue, String comment)
    {
        return (config != null) ? config.getKeyValuePair(category, key, defaultValue, comment) : defaultValue;
    }

    public static UnitId getUnitId(UnitConfig config, String category, String key, UnitId defaultValue, String comment)
    {
        return (config != null) ? config.getUnitId(category, key, defaultValue, comment) : defaultValue;
    }

    public static CommonTime.Interval getTimeInSeconds(UnitConfig config, String category, String key, CommonTime.Interval defaultValue, String comment)
    {
        // Without a config the default interval is returned as given, without the one-day limit
        // the instance getter applies.
        return (config != null) ? config.getTimeInSeconds(category, key, defaultValue, comment) : defaultValue;
    }

    public static CommonTime.Interval getTimeInMillis(UnitConfig config, String category, String key, CommonTime.Interval defaultValue, String comment)
    {
        return (config != null) ? config.getTimeInMillis(category, key, defaultValue, comment) : defaultValue;
    }

    public static String[] getStrArray(UnitConfig config, String category, String key, String[] defaultValues, String comment)
    {
        return (config != null) ? config.getStrArray(category, key, defaultValues, comment) : defaultValues;
    }

    public static void save(UnitConfig config)
    {
        // Skips null configs and unchanged files.
        if ((config != null) && config.hasChanged())
            config.save();
    }

    /*
        Implementation
    */

    public boolean getBool(String category, String key, boolean defaultValue, String comment)
    {
        try
        {
            // The inherited getter takes the key before the category, the reverse of this method's
            // order.
            return getBoolean(key, category, defaultValue, comment);
        }
        catch (Exception e)
        {
            getLogger().error(e.toString());
            return defaultValue;
        }
    }

    public int getInt(String category, String key, int defaultValue, IntBounds bounds, String comment)
    {
        try
        {
            // The bounds reach the inherited getter as separate min and max; on an exception the
            // default is enclosed the same way as in the static fallback.
            return getInt(key, category, defaultValue, bounds.getMin(), bounds.getMax(), comment);
        }
        catch (Exception e)
        {
            getLogger().error(e.toString());
            return CommonMath.Range.enclose(defaultValue, bounds);
        }
    }

    public IntBounds getIntBounds(String category, String caption, IntBounds defaultValue, IntBounds bounds, String comment)
    {
        // min and max are stored as two keys in a sub-category built from category and caption by
        // Names.dotted(), and that sub-category carries the comment.
        category = Names.dotted().join(category, caption);
        setCategoryComment(category, comment);

        // Each end is read and limited against the outer bounds on its own, with an empty comment.
        int min = getInt(category, "min", defaultValue.getMin(), bounds, "");
        int max = getInt(category, "max", defaultValue.getMax(), bounds, "");

        return IntBounds.between(min, max);
    }

    public float getFloat(String category, String key, float defaultValue, FloatBounds bounds, String comment)
    {
        try
        {
            return getFloat(key, category, defaultValue, bounds.getMin(), bounds.getMax(), comment);
        }
        catch (Exception e)
        {
            getLogger().error(e.toString());
            return CommonMath.Range.enclose(defaultValue, bounds);
        }
    }

    public FloatBounds getFloatBounds(String category, String caption, FloatBounds defaultValue, FloatBounds bounds, String comment)
    {
        // Same layout as getIntBounds, with float keys min and max.
        category = Names.dotted().join(category, caption);
        setCategoryComment(category, comment);

        float min = getFloat(category, "min", defaultValue.getMin(), bounds, "");
        float max = getFloat(category, "max", defaultValue.getMax(), bounds, "");

        return FloatBounds.between(min, max);
    }

    public Percentage getPercentage(String category, String key, Percentage defaultValue, FloatBounds bounds, String comment)
    {
        float value = getFloat(category, key, defaultValue.getValue(), bounds, comment);
        return new Percentage(value);
    }

    public String getStr(String category, String key, String defaultValue, String comment)
    {
        try
        {
            return getString(key, category, defaultValue, comment);
        }
        catch (Exception e)
        {
            getLogger().error(e.toString());
            return defaultValue;
        }
    }

    public ColorARGB getColorARGB(String category, String key, ColorARGB defaultValue, String comment)
    {
        // The default is stored in hex form, e.g. "0x00000000" for ColorARGB.DEFAULT; text that
        // fails to parse is logged by ColorARGB.from, which then returns ColorARGB.DEFAULT rather
        // than defaultValue.
        String hexARGB = getStr(category, key, defaultValue.getHexARGB(), comment);
        return ColorARGB.from(hexARGB);
    }

    public <E extends Enum<E>> E getEnum(String category, String key, E defaultValue, String comment)
    {
        String value = getStr(category, key, defaultValue.name(), comment);

        // Matching ignores case, so "red" selects a constant named RED. An unknown value is logged
        // with its category, key and value, and the default is returned.
        for (E constant : defaultValue.getDeclaringClass().getEnumConstants())
        {
            if (constant.name().equalsIgnoreCase(value))
                return constant;
        }

        getLogger().error("Invalid enum value in {} {}", Args.get("config", this), Args.group(
            Args.get("category", category),
            Args.get("key", key),
            Args.get("value", value)));

        return defaultValue;
    }

    public KeyValuePair getKeyValuePair(String category, String key, KeyValuePair defaultValue, String comment)
    {
        // The default is written in its toString form, so KeyValuePair.parse has to accept that
        // form for the default to read back.
        String str = getStr(category, key, defaultValue.toString(), comment);
        return KeyValuePair.parse(str);
    }

    public UnitId getUnitId(String category, String key, UnitId defaultValue, String comment)
    {
        // The same round trip applies here: the default is stored via toString and read back
        // through UnitId.from.
        String stringId = getStr(category, key, defaultValue.toString(), comment);
        return UnitId.from(stringId);
    }

    public CommonTime.Interval getTimeInSeconds(String category, String key, CommonTime.Interval defaultValue, String comment)
    {
        // Seconds are limited to 0..86400, which is one day, and the unit is appended to the
        // comment.
        float seconds = getFloat(category, key, (float) defaultValue.inSeconds(), FloatBounds.between(0f, 24 * 60 * 60f), comment + " [in seconds]");
        return CommonTime.Interval.seconds(seconds);
    }

    public CommonTime.Interval getTimeInMillis(String category, String key, CommonTime.Interval defaultValue, String comment)
    {
        // inMillis is cast to int, so the default has to fit in an int; the stored value is
        // limited by IntBounds.INTEGER_POSITIVE.
        int milliseconds = getInt(category, key, (int) defaultValue.inMillis(), IntBounds.INTEGER_POSITIVE, comment + " [in milliseconds]");
        return CommonTime.Interval.millis(milliseconds);
    }

    public String[] getStrArray(String category, String key, String[] defaultValues, String comment)
    {
        try
        {
            // Any exception falls back to defaultValues as passed.
            return getStringList(key, category, defaultValues, comment);
        }
        catch (Exception e)
        {
            getLogger().error(e.toString());
            return defaultValues;
        }
    }

    /*
        Interface
    */

    public Path getConfigDir()
    {
        // Directory holding this config file, e.g. cfg/units for cfg/units/smoke.cfg.
        return getConfigFile().getParentFile().toPath();
    }

    @Override
    public void save()
    {
        // Writes to disk only when hasChanged is true, so direct calls behave like the static
        // save.
        if (hasChanged())
            super.save();
    }
}
