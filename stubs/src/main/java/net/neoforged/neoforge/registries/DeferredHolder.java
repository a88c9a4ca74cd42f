// Stand-in for NeoForge's DeferredHolder: a registry entry named before it is registered, resolved on use.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Unlike NeoForge's holder, which binds once and keeps the entry, each call here looks it up
 * again, and with no equals or hashCode two holders for one key differ.
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, valueName));
    }

    @SuppressWarnings("unchecked")
    private Optional<Holder.Reference<R>> holder() {
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
        return registry == null ? Optional.empty() : registry.getHolder(key);
    }

    @Override
    public R value() {
        return holder().orElseThrow(() -> new NullPointerException("Trying to access unbound value: " + key)).value();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        return (T) value();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    @Override
    public boolean isBound() {
        return holder().isPresent();
    }

    @Override
    public boolean is(ResourceKey<R> otherKey) {
        return key == otherKey;
    }

    @Override
    public boolean is(TagKey<R> tag) {
        return holder().map(h -> h.is(tag)).orElse(false);
    }

    @Override
    public Stream<TagKey<R>> tags() {
        return holder().map(Holder.Reference::tags).orElse(Stream.of());
    }

    @Override
    public String getRegisteredName() {
        return key.location().toString();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
