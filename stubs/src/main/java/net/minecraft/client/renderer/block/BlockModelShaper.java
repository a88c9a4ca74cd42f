// Stand-in for Minecraft's BlockModelShaper: the baked model of each block state, and the model id of a state.
package net.minecraft.client.renderer.block;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockModelShaper {
    /** What a state without a model shows: no quads and the 16x16 missing texture. */
    private final BakedModel missingModel = new SimpleBakedModel(List.of(), new EnumMap<>(Direction.class), false, false, false,
            new TextureAtlasSprite(new SpriteContents(ResourceLocation.withDefaultNamespace("missingno"), 16, 16), 16, 16, 0, 0),
            ItemTransforms.NO_TRANSFORMS, ItemOverrides.EMPTY);
    private Map<BlockState, BakedModel> modelByStateCache = Map.of();

    public BakedModel getBlockModel(BlockState state) {
        return modelByStateCache.getOrDefault(state, missingModel);
    }

    /** Called by the host once the models are baked. */
    public void replaceCache(Map<BlockState, BakedModel> modelByStateCache) {
        this.modelByStateCache = modelByStateCache;
    }

    /** The block's id with the state's properties as variant, e.g. minecraft:oak_log#axis=y. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ModelResourceLocation stateToModelLocation(BlockState state) {
        String variant = state.getValues().entrySet().stream()
                .sorted(Map.Entry.comparingByKey((a, b) -> a.getName().compareTo(b.getName())))
                .map(e -> e.getKey().getName() + "=" + ((Property) e.getKey()).getName((Comparable) e.getValue()))
                .collect(Collectors.joining(","));
        return new ModelResourceLocation(BuiltInRegistries.BLOCK.getKey(state.getBlock()), variant);
    }
}
