// Stand-in for NeoForge's ModConfigSpec: values defined by a builder under dotted paths, held in memory (no file).
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import com.google.common.base.Preconditions;
import net.neoforged.fml.config.IConfigSpec;

/**
 * Unlike NeoForge's spec, nothing is read from or written to a file: load fills each value from
 * its default, and set corrects a value in memory only.
 */
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void load() {
        // Any value set before load is overwritten by its default, and a later load resets all of
        // them again, where NeoForge would take them from the file.
        values.forEach(value -> value.set(null));
        loaded = true;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();

        /** Comments only go into the config file, which the stand-in does not write. */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(List.of(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(path, defaultValue, value -> value);
        }

        public ConfigValue<Integer> defineInRange(String path, int defaultValue, int min, int max) {
            return define(path, defaultValue, value -> Math.max(min, Math.min(max, value)));
        }

        public ConfigValue<Double> defineInRange(String path, double defaultValue, double min, double max) {
            return define(path, defaultValue, value -> Math.max(min, Math.min(max, value)));
        }

        public <V extends Enum<V>> ConfigValue<V> defineEnum(String path, V defaultValue, Predicate<Object> validator) {
            return define(path, defaultValue, value -> validator.test(value) ? value : defaultValue);
        }

        /** Invalid elements are dropped, as NeoForge corrects a loaded list. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                                                                         Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return define(path, defaultValue, value -> value.stream().filter(elementValidator).toList());
        }

        private <T> ConfigValue<T> define(String path, T defaultValue, UnaryOperator<T> correct) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.addAll(List.of(path.split("\\.")));
            ConfigValue<T> value = new ConfigValue<>(List.copyOf(fullPath), defaultValue, correct);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final UnaryOperator<T> correct;
        private ModConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, T defaultValue, UnaryOperator<T> correct) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.correct = correct;
        }

        public List<String> getPath() {
            return path;
        }

        @Override
        public T get() {
            Preconditions.checkState(spec != null && spec.loaded, "Cannot get config value before config is loaded");
            return value;
        }

        /** Stands in for editing the file: the value is corrected as a loaded one is, and null gives the default. */
        public void set(T value) {
            this.value = value == null ? defaultValue : correct.apply(value);
        }
    }
}
