// Stand-in for Minecraft's DataComponentMap: typed item data components.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public interface DataComponentMap extends Iterable<TypedDataComponent<?>> {
    DataComponentMap EMPTY = builder().build();

    @Nullable
    <T> T get(DataComponentType<? extends T> type);

    Set<DataComponentType<?>> keySet();

    default <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    default boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    default int size() {
        return keySet().size();
    }

    default boolean isEmpty() {
        return size() == 0;
    }

    @Override
    default Iterator<TypedDataComponent<?>> iterator() {
        return keySet().stream().<TypedDataComponent<?>>map(type -> TypedDataComponent.createUnchecked(type, get(type))).iterator();
    }

    static Builder builder() {
        return new Builder();
    }

    final class Builder {
        private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, @Nullable T value) {
            if (value != null) {
                map.put(type, value);
            } else {
                map.remove(type);
            }
            return this;
        }

        public DataComponentMap build() {
            Map<DataComponentType<?>, Object> components = Collections.unmodifiableMap(new LinkedHashMap<>(map));
            // The built map has no equals, so it compares by identity, while the game's built maps
            // compare by content. Two builds of the same components are therefore not equal here,
            // which also affects PatchedDataComponentMap.equals on their prototypes.
            return new DataComponentMap() {
                @SuppressWarnings("unchecked")
                @Override
                public <T> T get(DataComponentType<? extends T> type) {
                    return (T) components.get(type);
                }

                @Override
                public Set<DataComponentType<?>> keySet() {
                    return components.keySet();
                }
            };
        }
    }
}
