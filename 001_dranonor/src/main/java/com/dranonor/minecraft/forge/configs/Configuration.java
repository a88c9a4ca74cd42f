package com.dranonor.minecraft.forge.configs;

import com.dranonor.common.Args;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Text file of typed values in nested categories, in the Forge .cfg style:
 * <pre>
 * # comment
 * category {
 *     I:key=5
 *     S:list &lt;
 *         a
 *      &gt;
 *     subcategory {
 *     }
 * }
 * </pre>
 * A dot in a category name nests it, so "a.b" is category b inside a. Comments are written as "# "
 * lines before their category or value and read back with it. A getter creates a missing value
 * from its default and sets the value's comment; either, or clamping a number into its bounds,
 * marks the file as changed. Text that does not parse as the asked type throws.
 */
public class Configuration
{
    private static final Logger LOGGER = LoggerFactory.getLogger(Configuration.class);
    private static final String INDENT = "    ";
    private static final String COMMENT = "#";
    private static final char
        TYPE_BOOLEAN = 'B',
        TYPE_INT = 'I',
        TYPE_FLOAT = 'F',
        TYPE_STRING = 'S';

    /*
        Attributes
    */

    private final File file;
    private final boolean caseSensitiveCategories;
    private Category root = new Category();
    private boolean changed = false;

    private static class Category
    {
        private String comment = "";
        private final Map<String, Property> properties = new LinkedHashMap<>();
        private final Map<String, Category> children = new LinkedHashMap<>();
    }

    /**
     * Holds one value, or a list when values is not null.
     */
    private static class Property
    {
        private char type;
        private String comment = "";
        private String value;
        private String[] values;
    }

    /*
        Constructor
    */

    /**
     * Nothing is read until load. Category names are lower-cased unless caseSensitiveCategories
     * is set.
     */
    public Configuration(File file, boolean caseSensitiveCategories)
    {
        this.file = file;
        this.caseSensitiveCategories = caseSensitiveCategories;
    }

    /*
        Interface
    */

    public File getConfigFile()
    {
        return file;
    }

    public Logger getLogger()
    {
        return LOGGER;
    }

    public boolean hasChanged()
    {
        return changed;
    }

    public boolean getBoolean(String key, String category, boolean defaultValue, String comment)
    {
        Property prop = get(key, category, TYPE_BOOLEAN, comment, p -> p.value = String.valueOf(defaultValue));
        String value = getSingle(prop, key);
        if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false"))
            throw new IllegalArgumentException("Not a boolean: " + key + "=" + value);
        return Boolean.parseBoolean(value);
    }

    public int getInt(String key, String category, int defaultValue, int min, int max, String comment)
    {
        Property prop = get(key, category, TYPE_INT, comment, p -> p.value = String.valueOf(defaultValue));
        int value = Integer.parseInt(getSingle(prop, key));
        int clamped = Math.max(min, Math.min(max, value));
        if (clamped != value)
            fix(prop, String.valueOf(clamped));
        return clamped;
    }

    public float getFloat(String key, String category, float defaultValue, float min, float max, String comment)
    {
        Property prop = get(key, category, TYPE_FLOAT, comment, p -> p.value = String.valueOf(defaultValue));
        float value = Float.parseFloat(getSingle(prop, key));
        float clamped = Math.max(min, Math.min(max, value));
        if (clamped != value)
            fix(prop, String.valueOf(clamped));
        return clamped;
    }

    public String getString(String key, String category, String defaultValue, String comment)
    {
        Property prop = get(key, category, TYPE_STRING, comment, p -> p.value = defaultValue);
        return getSingle(prop, key);
    }

    public String[] getStringList(String key, String category, String[] defaultValues, String comment)
    {
        Property prop = get(key, category, TYPE_STRING, comment, p -> p.values = defaultValues);
        if (prop.values == null)
            throw new IllegalStateException("Not a list: " + key);
        return prop.values;
    }

    public void setCategoryComment(String category, String comment)
    {
        Category cat = getCategory(category);
        if (!cat.comment.equals(comment))
        {
            cat.comment = comment;
            changed = true;
        }
    }

    /**
     * Drops every value held and reads the file again. A missing file leaves the config empty. A
     * line that fits no entry is logged and skipped, as is a read failure.
     */
    public void load()
    {
        root = new Category();
        changed = false;
        if (!file.isFile())
            return;

        try
        {
            parse(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            getLogger().error(e.toString());
        }
    }

    /**
     * Writes every category and value, creating missing folders. A write failure is logged.
     */
    public void save()
    {
        List<String> lines = new ArrayList<>();
        write(root, "", lines);

        try
        {
            Path path = file.toPath().toAbsolutePath();
            Files.createDirectories(path.getParent());
            Files.write(path, lines, StandardCharsets.UTF_8);
            changed = false;
        }
        catch (IOException e)
        {
            getLogger().error(e.toString());
        }
    }

    @Override
    public String toString()
    {
        return this.getClass().getSimpleName() + Args.group(Args.get("file", file));
    }

    /*
        Implementation
    */

    /**
     * Finds the value or creates it with setDefault, then sets its type and comment. Creating it,
     * or a type or comment other than the file's, marks the config as changed.
     */
    private Property get(String key, String category, char type, String comment, Consumer<Property> setDefault)
    {
        Map<String, Property> properties = getCategory(category).properties;
        Property prop = properties.get(key);
        if (prop == null)
        {
            prop = new Property();
            setDefault.accept(prop);
            properties.put(key, prop);
            changed = true;
        }
        if ((prop.type != type) || !prop.comment.equals(comment))
        {
            prop.type = type;
            prop.comment = comment;
            changed = true;
        }
        return prop;
    }

    private String getSingle(Property prop, String key)
    {
        if (prop.value == null)
            throw new IllegalStateException("Not a single value: " + key);
        return prop.value;
    }

    private void fix(Property prop, String value)
    {
        prop.value = value;
        changed = true;
    }

    private Category getCategory(String path)
    {
        Category category = root;
        for (String name : path.split("\\."))
            category = getChild(category, name);
        return category;
    }

    private Category getChild(Category parent, String name)
    {
        return parent.children.computeIfAbsent(caseSensitiveCategories ? name : name.toLowerCase(Locale.ROOT), n -> new Category());
    }

    private void parse(List<String> lines)
    {
        Deque<Category> parents = new ArrayDeque<>();
        Category category = root;
        List<String> comment = new ArrayList<>();
        Property list = null;
        List<String> entries = new ArrayList<>();

        for (int i = 0; i < lines.size(); i++)
        {
            // Only the indent is cut, so trailing spaces of a text value survive.
            String line = lines.get(i).stripLeading();
            String trimmed = line.strip();

            if (list != null)
            {
                if (trimmed.equals(">"))
                {
                    list.values = entries.toArray(new String[0]);
                    list = null;
                }
                else
                    entries.add(line);
                continue;
            }

            if (trimmed.isEmpty())
                continue;
            if (line.startsWith(COMMENT))
            {
                // Cuts the "#" and the one space written after it.
                String text = line.substring(COMMENT.length());
                comment.add(text.startsWith(" ") ? text.substring(1) : text);
                continue;
            }

            int equals = line.indexOf('=');
            if ((line.length() > 2) && (line.charAt(1) == ':') && ((equals > 1) || trimmed.endsWith("<")))
            {
                Property prop = new Property();
                prop.type = line.charAt(0);
                prop.comment = String.join("\n", comment);
                if (equals > 1)
                {
                    prop.value = line.substring(equals + 1);
                    category.properties.put(line.substring(2, equals), prop);
                }
                else
                {
                    list = prop;
                    entries = new ArrayList<>();
                    category.properties.put(trimmed.substring(2, trimmed.length() - 1).strip(), prop);
                }
            }
            else if (trimmed.equals("}") && !parents.isEmpty())
                category = parents.pop();
            else if (trimmed.endsWith("{"))
            {
                parents.push(category);
                category = getChild(category, trimmed.substring(0, trimmed.length() - 1).strip());
                category.comment = String.join("\n", comment);
            }
            else
                getLogger().error("Skipped malformed line {} of {}", i + 1, file);

            comment.clear();
        }
    }

    private void write(Category category, String indent, List<String> lines)
    {
        category.properties.forEach((key, prop) -> {
            writeComment(prop.comment, indent, lines);
            if (prop.values == null)
                lines.add(indent + prop.type + ":" + key + "=" + prop.value);
            else
            {
                lines.add(indent + prop.type + ":" + key + " <");
                for (String value : prop.values)
                    lines.add(indent + INDENT + value);
                lines.add(indent + " >");
            }
        });

        category.children.forEach((name, child) -> {
            if (!lines.isEmpty())
                lines.add("");
            writeComment(child.comment, indent, lines);
            lines.add(indent + name + " {");
            write(child, indent + INDENT, lines);
            lines.add(indent + "}");
        });
    }

    /**
     * Every line of the comment gets its own "#" line, empty ones too, so it reads back the same.
     */
    private void writeComment(String comment, String indent, List<String> lines)
    {
        if (comment.isEmpty())
            return;
        for (String line : comment.split("\n", -1))
            lines.add(indent + COMMENT + (line.isEmpty() ? "" : " " + line));
    }
}
