// Stand-in for Minecraft's NbtUtils: block states to and from NBT ({Name: id, Properties: {name: value}}).
package net.minecraft.nbt;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    private NbtUtils() {
    }

    /** An unknown or missing block gives air; unknown properties and values are skipped. */
    public static BlockState readBlockState(HolderGetter<Block> blockGetter, CompoundTag tag) {
        if (!tag.contains("Name", Tag.TAG_STRING)) {
            return Blocks.AIR.defaultBlockState();
        }
        ResourceLocation id = ResourceLocation.parse(tag.getString("Name"));
        Optional<Holder.Reference<Block>> block = blockGetter.get(ResourceKey.create(Registries.BLOCK, id));
        if (block.isEmpty()) {
            return Blocks.AIR.defaultBlockState();
        }
        BlockState state = block.get().value().defaultBlockState();
        CompoundTag properties = tag.getCompound("Properties");
        for (Property<?> property : state.getProperties()) {
            if (properties.contains(property.getName(), Tag.TAG_STRING)) {
                state = setValue(state, property, properties.getString(property.getName()));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState setValue(BlockState state, Property<T> property, String name) {
        Optional<T> value = property.getValue(name);
        // An unreadable value leaves the state unchanged without the warning Minecraft logs.
        return value.isPresent() ? state.setValue(property, value.get()) : state;
    }

    public static CompoundTag writeBlockState(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        if (!state.getValues().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            state.getValues().forEach((property, value) -> properties.putString(property.getName(), getName(property, value)));
            tag.put("Properties", properties);
        }
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String getName(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }
}
