package com.dranonor.minecraft.forge.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.IQuadTransformer;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Enables simple block model repainting mechanism thru {@link #BLOCK_STATE} property.
 * <p><b>Note: uses client side only caching</b>
 */
public class RepaintableBlockModel extends BakedModelWrapper<BakedModel> {

  /**
   * Block state whose textures are used to repaint this model, passed down to {@link #getQuads} via {@link ModelData}
   */
  public static final ModelProperty<BlockState> BLOCK_STATE = new ModelProperty<>();

  protected final Map<BlockState, Map<List<Object>, SimpleBakedModel>> retexturedModels = new ConcurrentHashMap<>();

  public RepaintableBlockModel(BakedModel originalModel) {
    super(originalModel);
  }

  @Override
  @NotNull
  public List<BakedQuad> getQuads(
      @Nullable BlockState state,
      @Nullable Direction side,
      @NotNull RandomSource rand,
      @NotNull ModelData extraData,
      @Nullable RenderType renderType
  ) {
    BlockState targetBlock = getTargetBlock(extraData).orElse(null);
    // skip retextures if has no target, it's air or state == targetBlock
    if (targetBlock == null || targetBlock == state || targetBlock.isAir()) {
      return originalModel.getQuads(state, side, rand, extraData, renderType);
    }
    // Each target state is built once for each state and renderType of this block and then reused.
    // The rand from that first call decides the cached quads.
    BakedModel retexturedModel = retexturedModels.computeIfAbsent(targetBlock, key -> new ConcurrentHashMap<>())
        .computeIfAbsent(Arrays.asList(state, renderType), key -> {
      BakedModel targetModel = Minecraft.getInstance().getBlockRenderer().getBlockModelShaper().getBlockModel(targetBlock);
      TextureAtlasSprite oldTexture = getMainTextureSprite(originalModel, state, rand, renderType);
      TextureAtlasSprite newTexture = (targetModel != this) // prevent endless recursion
          ? getMainTextureSprite(targetModel, targetBlock, rand, renderType)
          : oldTexture;
      TextureAtlasSprite particleIcon = targetModel.getParticleIcon(ModelData.EMPTY);
      // Sizes the new texture against the target's particle sprite. For example, a particle min
      // size of 16 over a new texture min size of 32 gives a scale of 0.5.
      float scale = getMinSize(particleIcon) / (float) getMinSize(newTexture);
      return createRetexturedModel(state, scale, rand, renderType, oldTexture, newTexture);
    });
    return retexturedModel.getQuads(state, side, rand, extraData, renderType);
  }

  /**
   * Without extra data it will be impossible to determine which texture to use,
   * so client code should provide {@link #BLOCK_STATE} for models
   */
  @Override
  public TextureAtlasSprite getParticleIcon(@NotNull ModelData data) {
    // Falls back to the original icon when there is no target, or when getQuads has not built this
    // target yet.
    return getTargetBlock(data)
        .map(retexturedModels::get)
        .flatMap(models -> models.values().stream().findFirst())
        .map(model -> model.getParticleIcon(data))
        .orElseGet(() -> originalModel.getParticleIcon(data));
  }

  protected Optional<BlockState> getTargetBlock(ModelData data) {
    return data.has(BLOCK_STATE) ? Optional.ofNullable(data.get(BLOCK_STATE)) : Optional.empty();
  }

  protected int getMinSize(TextureAtlasSprite sprite) {
    int min = Math.min(sprite.contents().width(), sprite.contents().height());
    // Clamped to 1 so that the scale division in getQuads never divides by zero.
    return Math.max(min, 1);
  }

  /**
   * Returns main texture sprite with most votes by occurrence
   */
  protected TextureAtlasSprite getMainTextureSprite(
      BakedModel model,
      BlockState state,
      RandomSource rand,
      @Nullable RenderType renderType
  ) {
    // Returned as is when no side has culled quads, because maxCount stays 0.
    TextureAtlasSprite mainSprite = model.getParticleIcon(ModelData.EMPTY);
    // If we don't know what the model is actually using, we can't retexture it
    if (model instanceof RepaintableBlockModel) {
      return mainSprite;
    }
    Set<TextureAtlasSprite> allSprites = new HashSet<>();
    Map<Direction, Set<TextureAtlasSprite>> culledSprites = new HashMap<>();
    // Gather all sprites for this model for every side
    Direction[] directions = Direction.values();
    for (Direction side : directions) {
      Set<TextureAtlasSprite> sprites = model
          .getQuads(state, side, rand, ModelData.EMPTY, renderType)
          .stream().map(BakedQuad::getSprite).collect(Collectors.toSet());
      culledSprites.put(side, sprites);
      allSprites.addAll(sprites);
    }
    // Since the grass block will use the sides sprites, we can cheat and directly access the DOWN to get the correct sprite
    if (state.is(Blocks.GRASS_BLOCK)) {
      // If DOWN has no quads, the particle icon is used instead.
      return Optional.ofNullable(culledSprites.get(Direction.DOWN))
          .flatMap(set -> set.stream().findFirst())
          .orElse(mainSprite);
    }
    // Pick the sprite that is used on the most sides
    int maxCount = 0;
    for (TextureAtlasSprite sprite : allSprites) {
      int count = 0;
      for (Direction side : directions) {
        if (culledSprites.get(side).contains(sprite)) {
          count++;
        }
      }
      // The strict comparison keeps the first sprite that reached the maximum. Ties depend on
      // HashSet iteration order.
      if (count > maxCount) {
        mainSprite = sprite;
        maxCount = count;
      }
    }
    return mainSprite;
  }

  protected SimpleBakedModel createRetexturedModel(
      @Nullable BlockState state,
      float scale,
      @NotNull RandomSource rand,
      @Nullable RenderType renderType,
      TextureAtlasSprite oldTexture,
      TextureAtlasSprite newTexture
  ) {
    // Quads with no cull face and quads for each of the six sides are rebuilt separately, so
    // culling behaves as in the original.
    List<BakedQuad> unculledFaces = originalModel
        .getQuads(state, null, rand, ModelData.EMPTY, renderType)
        .stream()
        .map(quad -> retextureQuad(quad, oldTexture, newTexture, scale))
        .toList();
    Map<Direction, List<BakedQuad>> culledFaces = new EnumMap<>(Direction.class);
    for (Direction direction : Direction.values()) {
      culledFaces.put(direction,
          originalModel
              .getQuads(state, direction, rand, ModelData.EMPTY, renderType)
              .stream()
              .map(quad -> retextureQuad(quad, oldTexture, newTexture, scale))
              .toList()
      );
    }
    return new SimpleBakedModel(
        unculledFaces,
        culledFaces,
        originalModel.useAmbientOcclusion(),
        originalModel.usesBlockLight(),
        originalModel.isGui3d(),
        newTexture,
        originalModel.getTransforms(),
        originalModel.getOverrides()
    );
  }

  /**
   * @param scale ratio of the target model's particle sprite min size to the new texture's min size, used to stretch or shrink the quad
   */
  protected BakedQuad retextureQuad(
      BakedQuad quad,
      TextureAtlasSprite oldSprite,
      TextureAtlasSprite newSprite,
      float scale
  ) {
    // Only quads that use the main old sprite are changed. Other quads, and every quad when the
    // sprites are equal, are returned as they are.
    if (!oldSprite.equals(newSprite) && quad.getSprite().equals(oldSprite)) {
      int[] updatedVerticies = updateVertices(quad.getVertices(), quad.getSprite(), newSprite, scale);
      return new BakedQuad(updatedVerticies, quad.getTintIndex(), quad.getDirection(), newSprite, quad.isShade());
    }
    return quad;
  }

  protected int[] updateVertices(
      int[] vertices,
      TextureAtlasSprite oldSprite,
      TextureAtlasSprite newSprite,
      float scale
  ) {
    // Works on a copy, so the source quad's vertex data is not modified.
    int[] updatedVertices = vertices.clone();
    int vertexSize = DefaultVertexFormat.BLOCK.getVertexSize();
    // Ints per vertex. Because vertexSize is in bytes, the loop visits vertexSize / integerSize =
    // 4 vertex starts, one for each corner of the quad.
    int integerSize = vertexSize / 4;
    for (int i = 0; i < vertexSize; i += integerSize) {
      int offset = i + IQuadTransformer.UV0;
      float u = getUV(Float.intBitsToFloat(vertices[offset]), oldSprite.getU0(), oldSprite.getU1());
      float v = getUV(Float.intBitsToFloat(vertices[offset + 1]), oldSprite.getV0(), oldSprite.getV1());
      // The 0..1 fraction inside the old sprite is scaled and then mapped into the new sprite's
      // atlas range.
      updatedVertices[offset] = Float.floatToRawIntBits(newSprite.getU(u * scale));
      updatedVertices[offset + 1] = Float.floatToRawIntBits(newSprite.getV(v * scale));
    }
    return updatedVertices;
  }

  protected float getUV(float uv, float uv0, float uv1) {
    // Maps an atlas coordinate to its position within the sprite. For example, uv0 = 0.25, uv1 =
    // 0.5 and uv = 0.375 give 0.5.
    return (float) ((uv - uv0) * 1.0 / (uv1 - uv0));
  }
}
