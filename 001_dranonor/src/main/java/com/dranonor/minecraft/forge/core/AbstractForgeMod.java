package com.dranonor.minecraft.forge.core;

import com.dranonor.common.FloatBounds;
import com.dranonor.common.IntBounds;
import com.dranonor.minecraft.forge.ForgeDranonor;
import com.dranonor.minecraft.forge.data.Namespace;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.util.Lazy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of every mod object. The id, namespace, logger and mod event bus are all set by the
 * constructor, so they can be used while the mod is still being constructed.
 */
public abstract class AbstractForgeMod {

    private final String id;
    private final Namespace namespace;
    private final Logger logger;
    private final IEventBus modEventBus;

    protected AbstractForgeMod(String id, IEventBus modEventBus) {
        this.id = id;
        // Registry names come from the id and resource locations from the namespace, so both must
        // be the same string.
        this.namespace = Namespace.of(id);
        this.logger = LoggerFactory.getLogger(id);
        this.modEventBus = modEventBus;
    }

    public String getId() {
        return id;
    }

    public Namespace getNamespace() {
        return namespace;
    }

    public Logger getLogger() {
        return logger;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public static boolean isLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    /**
     * Creates one instance of type through its no-arg constructor, private ones included, on the
     * first get. The Optional is empty when the mod is not loaded or the constructor throws; the
     * failure is only logged.
     */
    public static <T> Lazy<Optional<T>> singletonInstance(String modId, Class<T> type) {
        return Lazy.of(() -> {
            if (!isLoaded(modId)) return Optional.empty();
            try {
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return Optional.of(constructor.newInstance());
            } catch (Exception | LinkageError e) {
                // The constructor's own exception arrives wrapped, so its cause is logged instead.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                ForgeDranonor.debugMsg(type.getSimpleName() + " unavailable: " + cause);
                return Optional.empty();
            }
        });
    }

    /**
     * Wraps a NeoForge config builder so values are defined with this library's bounds and with
     * validators typed by their element instead of Object.
     */
    public static class ConfigValueBuilder {

        protected final ModConfigSpec.Builder builder;

        public ConfigValueBuilder(ModConfigSpec.Builder builder) {
            this.builder = builder;
        }

        /**
         * Applies to the next value or category defined.
         */
        public ConfigValueBuilder comment(String comment) {
            builder.comment(comment);
            return this;
        }

        public ConfigValueBuilder push(String category) {
            builder.push(category);
            return this;
        }

        public ConfigValueBuilder pop() {
            builder.pop();
            return this;
        }

        public ModConfigSpec.ConfigValue<Boolean> define(String name, boolean defaultValue) {
            return builder.define(name, defaultValue);
        }

        public ModConfigSpec.ConfigValue<Integer> defineInRange(String name, int defaultValue, IntBounds bounds) {
            return builder.defineInRange(name, defaultValue, bounds.getMin().intValue(), bounds.getMax().intValue());
        }

        public ModConfigSpec.ConfigValue<Double> defineInRange(String name, double defaultValue, FloatBounds bounds) {
            return builder.defineInRange(name, defaultValue, bounds.getMin().doubleValue(), bounds.getMax().doubleValue());
        }

        /**
         * Values read from the file arrive as names; they are matched ignoring case, as NeoForge
         * does when it reads the value.
         */
        public <E extends Enum<E>> ModConfigSpec.ConfigValue<E> defineEnum(String name, E defaultValue, Predicate<E> validator) {
            Class<E> type = defaultValue.getDeclaringClass();
            Predicate<Object> accepts = value -> {
                if (type.isInstance(value)) return validator.test(type.cast(value));
                return value instanceof String text && Arrays.stream(type.getEnumConstants())
                        .anyMatch(constant -> constant.name().equalsIgnoreCase(text) && validator.test(constant));
            };
            return builder.defineEnum(name, defaultValue, accepts);
        }

        /**
         * The list may be empty. Elements that are not strings are rejected.
         */
        public ModConfigSpec.ConfigValue<List<? extends String>> defineList(String name, String[] defaultValues, Predicate<String> validator) {
            Predicate<Object> accepts = value -> value instanceof String text && validator.test(text);
            return builder.defineListAllowEmpty(name, List.of(defaultValues), () -> "", accepts);
        }
    }
}
