// Stand-in for Minecraft's Registry: ids mapped to objects through holders, with tags.
package net.minecraft.core;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    @Nullable
    ResourceLocation getKey(T value);

    @Nullable
    T get(@Nullable ResourceLocation name);

    default Optional<T> getOptional(@Nullable ResourceLocation name) {
        return Optional.ofNullable(get(name));
    }

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Holder<T> wrapAsHolder(T value);

    /** A holder bound to its key once the value is registered (blocks, items, fluids keep theirs). */
    Holder.Reference<T> createIntrusiveHolder(T value);

    boolean containsKey(ResourceLocation name);

    Set<ResourceLocation> keySet();

    default Stream<T> stream() {
        return StreamSupport.stream(spliterator(), false);
    }

    Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag);

    Stream<TagKey<T>> getTagNames();

    void bindTags(Map<TagKey<T>, List<Holder<T>>> tags);

    default HolderLookup.RegistryLookup<T> asLookup() {
        return this::getHolder;
    }

    /**
     * Casts to MappedRegistry, so any other Registry implementation fails with a
     * ClassCastException in this stub. Minecraft casts to its writable registry type instead.
     */
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation name, T value) {
        ((MappedRegistry<V>) registry).register(ResourceKey.create(registry.key(), name), value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation name, T value) {
        return ((MappedRegistry<T>) registry).register(ResourceKey.create(registry.key(), name), value);
    }
}
