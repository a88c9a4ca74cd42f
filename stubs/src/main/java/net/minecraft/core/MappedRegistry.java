// Stand-in for Minecraft's MappedRegistry: the registry implementation, in registration order; lookups bootstrap the vanilla content.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<T, Holder.Reference<T>> unregisteredIntrusiveHolders = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        // A duplicate key silently replaces the old entry in this stub, where Minecraft throws. A
        // value without an intrusive holder gets a fresh one, where Minecraft's intrusive
        // registries throw.
        Holder.Reference<T> holder = unregisteredIntrusiveHolders.remove(value);
        if (holder == null) {
            holder = new Holder.Reference<>(entryKey, value);
        }
        holder.key = entryKey;
        byLocation.put(entryKey.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Nullable
    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    @Nullable
    @Override
    public T get(@Nullable ResourceLocation name) {
        // Lookups run BuiltInRegistries.bootStrap() first in this stub. Minecraft's registry
        // lookups do no bootstrapping themselves.
        BuiltInRegistries.bootStrap();
        Holder.Reference<T> holder = byLocation.get(name);
        return holder == null ? null : holder.value();
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        BuiltInRegistries.bootStrap();
        return Optional.ofNullable(byLocation.get(entryKey.location()));
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    @Override
    public Holder.Reference<T> createIntrusiveHolder(T value) {
        // Any registry hands out intrusive holders in this stub. Minecraft throws for registries
        // not built for them.
        return unregisteredIntrusiveHolders.computeIfAbsent(value, v -> new Holder.Reference<>(null, v));
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        BuiltInRegistries.bootStrap();
        return byLocation.containsKey(name);
    }

    @Override
    public Set<ResourceLocation> keySet() {
        BuiltInRegistries.bootStrap();
        return Collections.unmodifiableSet(byLocation.keySet());
    }

    @Override
    public Iterator<T> iterator() {
        BuiltInRegistries.bootStrap();
        return byLocation.values().stream().map(Holder.Reference::value).iterator();
    }

    @Override
    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        BuiltInRegistries.bootStrap();
        return tags.getOrDefault(tag, List.of());
    }

    @Override
    public Stream<TagKey<T>> getTagNames() {
        BuiltInRegistries.bootStrap();
        return tags.keySet().stream();
    }

    @Override
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        Map<Holder.Reference<T>, Set<TagKey<T>>> tagsOfHolder = new IdentityHashMap<>();
        byValue.values().forEach(holder -> tagsOfHolder.put(holder, new LinkedHashSet<>()));
        tags.clear();
        newTags.forEach((tag, members) -> {
            tags.put(tag, List.copyOf(members));
            for (Holder<T> member : members) {
                if (member instanceof Holder.Reference<T> reference) {
                    tagsOfHolder.computeIfAbsent(reference, h -> new LinkedHashSet<>()).add(tag);
                }
            }
        });
        tagsOfHolder.forEach((holder, holderTags) -> holder.tags = Collections.unmodifiableSet(holderTags));
    }
}
