package com.dranonor.minecraft.forge.units;

import com.dranonor.common.CommonString.Joiner;
import com.dranonor.minecraft.forge.blocks.BlockStatesSet;
import com.dranonor.minecraft.forge.data.Names;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

import org.apache.commons.lang3.StringUtils;

/**
 * Immutable id of a block, item, fluid or entity, or of a tag when written with a leading "#", e.g.
 * "minecraft:leather" or "#c:glass_panes". An omitted namespace means "minecraft". Matching looks
 * the id up in the registries on every call, so tag ids follow tag reloads; a tag that is not
 * loaded yet matches nothing. The matching getters return null when nothing matches.
 */
public class UnitId
{
    private static final String TAG_PREFIX = "#";
    private static final String DEFAULT_NAMESPACE = "minecraft";

    /**
     * An optional "#", an optional namespace with ":", then a path, in the characters that
     * ResourceLocation accepts.
     */
    public static final Pattern PATTERN = Pattern.compile("^#?(?:[a-z0-9_.-]+:)?[a-z0-9_./-]+$");

    /**
     * Written as "", which reads back as EMPTY.
     */
    public static final UnitId EMPTY = new UnitId("", "", false);

    private final String namespace;
    private final String path;
    private final boolean tag;

    protected UnitId(String namespace, String path, boolean tag)
    {
        this.namespace = namespace;
        this.path = path;
        this.tag = tag;
    }

    /**
     * Text that does not match PATTERN, blank text included, gives EMPTY; nothing is thrown.
     */
    public static UnitId from(String text)
    {
        if (!PATTERN.matcher(text).matches())
            return EMPTY;

        boolean tag = text.startsWith(TAG_PREFIX);
        String id = tag ? text.substring(TAG_PREFIX.length()) : text;
        int colon = id.indexOf(':');
        return colon < 0 ? new UnitId(DEFAULT_NAMESPACE, id, tag) :
            new UnitId(id.substring(0, colon), id.substring(colon + 1), tag);
    }

    public static UnitId from(ResourceLocation location) {
        return new UnitId(location.getNamespace(), location.getPath(), false);
    }

    public static UnitId from(BlockState state) {
        return from(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
    }

    public static UnitId from(FluidState state) {
        return from(BuiltInRegistries.FLUID.getKey(state.getType()));
    }

    public static UnitId from(Item item) {
        return from(BuiltInRegistries.ITEM.getKey(item));
    }

    /**
     * Splits the simple class name at its camel-case humps, e.g. TileSharedDataMsg gives
     * "tile_shared_data_msg".
     */
    public static String getClassRegName(Class<?> clazz) {
        return buildRegName(StringUtils.splitByCharacterTypeCamelCase(clazz.getSimpleName()));
    }

    /**
     * Lower-cases the words and joins them with "_", skipping empty words: ("en", "US") gives
     * "en_us".
     */
    public static String buildRegName(String... words) {
        return Joiner.with("_").join(words).toLowerCase(Locale.ROOT);
    }

    public boolean isEmpty() {
        return path.isEmpty();
    }

    public boolean notEmpty() {
        return !isEmpty();
    }

    public boolean isTag() {
        return tag;
    }

    public String getModId() {
        return namespace;
    }

    /**
     * Drops the "#" of a tag.
     */
    public ResourceLocation toResLoc() {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }

    /**
     * Every state of each matched block.
     */
    @Nullable
    public BlockStatesSet getAllMatchedBlockStates()
    {
        List<Block> blocks = getAllMatched(BuiltInRegistries.BLOCK);
        if (blocks.isEmpty())
            return null;

        BlockStatesSet states = new BlockStatesSet();
        blocks.forEach(states::add);
        return states;
    }

    @Nullable
    public Collection<Item> getAllMatchedItems()
    {
        List<Item> items = getAllMatched(BuiltInRegistries.ITEM);
        return items.isEmpty() ? null : items;
    }

    @Nullable
    public Collection<Fluid> getAllMatchedFluids()
    {
        List<Fluid> fluids = getAllMatched(BuiltInRegistries.FLUID);
        return fluids.isEmpty() ? null : fluids;
    }

    /**
     * The default state of the first matched block; for a tag, in the tag's order.
     */
    @Nullable
    public BlockState getFirstMatchedState()
    {
        List<Block> blocks = getAllMatched(BuiltInRegistries.BLOCK);
        return blocks.isEmpty() ? null : blocks.get(0).defaultBlockState();
    }

    /**
     * A full copy of the first matched block's properties, or fresh default properties when no
     * block matches.
     */
    public BlockBehaviour.Properties getBlockProperties()
    {
        BlockState state = getFirstMatchedState();
        return state != null ? BlockBehaviour.Properties.ofFullCopy(state.getBlock()) : BlockBehaviour.Properties.of();
    }

    protected <V> List<V> getAllMatched(Registry<V> registry)
    {
        List<V> matched = new ArrayList<>();
        if (isEmpty())
            return matched;

        if (tag) {
            registry.getTagOrEmpty(TagKey.create(registry.key(), toResLoc())).forEach(holder -> matched.add(holder.value()));
        }
        else {
            registry.getOptional(toResLoc()).ifPresent(matched::add);
        }
        return matched;
    }

    /**
     * "#namespace:path" for a tag, "namespace:path" otherwise, and "" for EMPTY.
     */
    @Override
    public String toString() {
        return (tag ? TAG_PREFIX : "") + Names.id().join(namespace, path);
    }
}
