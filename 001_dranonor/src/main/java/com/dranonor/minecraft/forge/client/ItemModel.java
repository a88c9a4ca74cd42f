/*
 * Client-only helpers for replacing and wrapping the baked models that items and blocks render
 * with. Replacer and BuiltIn wrap an existing model and give it their own item overrides, so the
 * renderer's per-stack resolve step picks the model. Replacer hands that choice to its subclass's
 * chooseModelFor. BuiltIn re-wraps whatever the wrapped model resolves to, so the result reports a
 * custom renderer. Combined merges quads from several models and can itself be wrapped.
 * RegistryWrapper finds and overwrites entries in a location-keyed model map, optionally wrapping
 * the current entry through an IModelWrapperFactory; Properties registers item property functions
 * under a mod's namespace.
 */
package com.dranonor.minecraft.forge.client;

import com.dranonor.minecraft.forge.ForgeDranonor;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.data.BaseProperties;
import com.dranonor.minecraft.forge.items.ForgeItem;
import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.model.BakedModelWrapper;

@OnlyIn(Dist.CLIENT)
public class ItemModel {

  public static final String INVENTORY = "inventory";

  /**
   * Item models are keyed by the item's registry name with the inventory variant; both
   * getModelOf(Item) and replaceModelOf(Item, ...) go through this, so a lookup after a replace
   * finds the new model.
   */
  public static ModelResourceLocation getInventoryLoc(Item item) {
    return new ModelResourceLocation(ForgeItem.getRegistryName(item), INVENTORY);
  }

  /**
   * The wrapped model's own overrides are never consulted; every per-stack model decision comes
   * from chooseModelFor.
   */
  public static abstract class Replacer<T extends BakedModel> extends BakedModelWrapper<T> {

    /**
     * Custom item override to replace model during item rendering
     */
    protected final ItemOverrides overrides = new ItemOverrides() {
      @Nullable
      @Override
      public BakedModel resolve(
          BakedModel model,
          ItemStack stack,
          @Nullable ClientLevel world,
          @Nullable LivingEntity living,
          int seed
      ) {
        // The incoming model and the seed are dropped; the client level is passed on as a plain
        // Level.
        return chooseModelFor(stack, world, living);
      }
    };

    public Replacer(T originalModel) {
      super(originalModel);
    }

    @Override
    public BakedModel applyTransform(
        ItemDisplayContext displayContext,
        PoseStack poseStack,
        boolean applyLeftHandTransform
    ) {
      // The model returned by super is discarded and this wrapper is returned instead, so
      // rendering keeps using this wrapper's overrides rather than whatever the wrapped model
      // hands back.
      super.applyTransform(displayContext, poseStack, applyLeftHandTransform);
      return this;
    }

    /**
     * Depending on the specific state, returns which model should be rendered.
     */
    public abstract BakedModel chooseModelFor(
        ItemStack stack,
        @Nullable Level world,
        @Nullable LivingEntity living
    );

    @Override
    public ItemOverrides getOverrides() {
      // The same override instance, built with the object, is returned each time, which is how
      // item rendering reaches chooseModelFor.
      return overrides;
    }
  }

  /**
   * Automatically wraps overrides result to {@link #isCustomRenderer},
   * if underlying model {@link BakedModel#isCustomRenderer} is not and caches the result in {@link #builtInForModel}
   */
  public static class BuiltIn extends BakedModelWrapper<BakedModel> {

    /**
     * Both fields stay null until first needed: overrides until the first getOverrides call, the
     * cache until a resolve yields a model that is not a custom renderer.
     */
    protected ItemOverrides overrides = null;
    /**
     * Holds one BuiltIn per resolved model, so repeated resolves to the same model return the same
     * wrapper instead of a new object each frame.
     */
    protected Map<BakedModel, BuiltIn> builtInForModel = null;

    public BuiltIn(BakedModel originalModel) {
      super(originalModel);
    }

    @Override
    public boolean isCustomRenderer() {
      return true;
    }

    /**
     * Applies the transform and keeps this wrapper as the rendered model.
     */
    @Override
    public BakedModel applyTransform(
        ItemDisplayContext displayContext,
        PoseStack poseStack,
        boolean applyLeftHandTransform
    ) {
      super.applyTransform(displayContext, poseStack, applyLeftHandTransform);
      return this;
    }

    @Override
    public ItemOverrides getOverrides() {
      // The override object is built on the first call and reused afterwards.
      if (overrides == null) {
        overrides = new ItemOverrides() {

          @Nullable
          @Override
          public BakedModel resolve(
              BakedModel modelIn,
              ItemStack stackIn,
              @Nullable ClientLevel worldIn,
              @Nullable LivingEntity entityIn,
              int seed
          ) {
            // The wrapped model's overrides choose first; their result may be null.
            BakedModel model = originalModel.getOverrides().resolve(modelIn, stackIn, worldIn, entityIn, seed);
            // Null results and models that already report a custom renderer, including other
            // BuiltIn wrappers, are returned unchanged, so nothing is wrapped twice.
            if (model != null && !model.isCustomRenderer()) {
              if (builtInForModel == null) {
                builtInForModel = new ConcurrentHashMap<>();
              }
              // Example: the first resolve to model A stores and returns new BuiltIn(A); a later
              // resolve to A finds that entry and returns the same instance.
              BuiltIn builtIn = builtInForModel.get(model);
              if (builtIn == null) {
                builtIn = new BuiltIn(model);
                builtInForModel.put(model, builtIn);
              }
              return builtIn;
            }
            return model;
          }

          @Override
          public ImmutableList<BakedOverride> getOverrides() {
            // The wrapped model's override list is exposed unchanged; only resolve differs.
            return originalModel.getOverrides().getOverrides();
          }
        };
      }
      return overrides;
    }
  }

  /**
   * Wraps multiple {@link BakedModel} to combine their {@link #getQuads} for one particular item
   * and then can be wrapped in others like {@link BuiltIn} or {@link Replacer}
   */
  public static class Combined implements BakedModel {

    /**
     * Supplies every property except quads; the additional models contribute quads only.
     */
    protected final BakedModel baseModel;
    protected final BakedModel[] additionalModels;

    public Combined(BakedModel baseModel, BakedModel... additionalModels) {
      this.baseModel = baseModel;
      this.additionalModels = additionalModels;
    }

    @Override
    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand) {
      // Order is the base model's quads, then each additional model's in the order given; with no
      // additional models the result holds just the base quads.
      ImmutableList.Builder<BakedQuad> quads = ImmutableList.builder();
      quads.addAll(baseModel.getQuads(state, side, rand));
      for (BakedModel additional : additionalModels) {
        quads.addAll(additional.getQuads(state, side, rand));
      }
      return quads.build();
    }

    @Override
    public ItemOverrides getOverrides() {
      // No per-stack switching happens here; wrap the result in Replacer or BuiltIn for that.
      return ItemOverrides.EMPTY;
    }

    @Override
    public boolean useAmbientOcclusion() {
      return baseModel.useAmbientOcclusion();
    }

    @Override
    public boolean isGui3d() {
      return baseModel.isGui3d();
    }

    @Override
    public boolean isCustomRenderer() {
      return baseModel.isCustomRenderer();
    }

    @Override
    public TextureAtlasSprite getParticleIcon() {
      return baseModel.getParticleIcon();
    }

    @Override
    public ItemTransforms getTransforms() {
      return baseModel.getTransforms();
    }

    @Override
    public boolean usesBlockLight() {
      // Always false, whatever the base model reports.
      return false;
    }
  }

  /**
   * Called with the model currently registered for an item or block state; its result replaces
   * that entry.
   */
  public interface IModelWrapperFactory<T extends BakedModel> {
    BakedModelWrapper<T> create(BakedModel model);
  }

  public static class RegistryWrapper {

    /**
     * The supplied map is read and written in place.
     */
    protected final Map<ModelResourceLocation, BakedModel> registry;

    public RegistryWrapper(Map<ModelResourceLocation, BakedModel> registry) {
      this.registry = registry;
    }

    /**
     * @param item item to get model
     * @return null if not found
     */
    @Nullable
    public BakedModel getModelOf(Item item) {
      ModelResourceLocation loc = getInventoryLoc(item);
      return registry.get(loc);
    }

    /**
     * @param state blockstate to get model
     * @return null if not found
     */
    @Nullable
    public BakedModel getModelOf(BlockState state) {
      // Block-state keys come from the model shaper's state-to-location mapping, the same mapping
      // used by replaceModelOf(BlockState, ...).
      ModelResourceLocation location = BlockModelShaper.stateToModelLocation(state);
      return registry.get(location);
    }

    /**
     * @param item item to replace model
     * @return true if replace was successful
     */
    public boolean replaceModelOf(Item item, BakedModel newModel) {
      ModelResourceLocation loc = getInventoryLoc(item);
      // put returns the previous entry, so the result is true only when a model was already
      // registered; on false the new model has still been stored under the key.
      return registry.put(loc, newModel) != null;
    }

    /**
     * @param state block state to replace model
     * @return true if replace was successful
     */
    public boolean replaceModelOf(BlockState state, BakedModel newModel) {
      ModelResourceLocation location = BlockModelShaper.stateToModelLocation(state);
      return registry.put(location, newModel) != null;
    }

    /**
     * Wraps currently existing model in a provided factory and replaces it
     * @param item item to replace model
     * @return true if replace was successful
     */
    public boolean replaceModelOf(Item item, IModelWrapperFactory<?> newModelFactory) {
      BakedModel original = getModelOf(item);
      // When nothing is registered, the factory is not called and the map is left untouched; an
      // error is logged and false returned.
      if (original != null) {
        return replaceModelOf(item, newModelFactory.create(original));
      }
      else {
        ForgeDranonor.getInstance().getLogger().error("Unable to find and replace item model for " + item.toString());
      }
      return false;
    }

    /**
     * Wraps currently existing model in a provided factory and replaces it
     * @param state block state to replace model
     * @return true if replace was successful
     */
    public boolean replaceModelOf(BlockState state, IModelWrapperFactory<?> newModelFactory) {
      // Same flow as the item variant, keyed by the block state's model location.
      BakedModel original = getModelOf(state);
      if (original != null) {
        return replaceModelOf(state, newModelFactory.create(original));
      }
      else {
        ForgeDranonor.getInstance().getLogger().error("Unable to find and replace block model for " + state.toString());
      }
      return false;
    }
  }

  /**
   * Self-typed builder: register returns self, so calls can be chained and subclasses keep their
   * own type.
   */
  public static class Properties<T extends Properties<T>> extends BaseProperties<T> {

    /**
     * The renderer calls call(); it turns the nullable level and entity into Optionals and
     * forwards them to get(), dropping the seed.
     */
    public interface IPropertyGetter extends ItemPropertyFunction {

      /**
       * Use {@link #get(ItemStack, Optional, Optional)} instead
       */
      @Deprecated
      default float call(
          ItemStack stack,
          @Nullable ClientLevel world,
          @Nullable LivingEntity living,
          int seed
      ) {
        return get(stack, Optional.ofNullable(world), Optional.ofNullable(living));
      }

      float get(ItemStack stack, Optional<ClientLevel> world, Optional<LivingEntity> living);
    }

    public static Properties<?> of(AbstractForgeMod mod) {
      // The raw Properties class serves as the self type for the plain, non-subclassed builder.
      return new Properties<>(mod, Properties.class);
    }

    protected final AbstractForgeMod mod;

    protected Properties(AbstractForgeMod mod, Class<T> selfClass) {
      super(selfClass);
      this.mod = mod;
    }

    public T register(Item item, String name, IPropertyGetter getter) {
      // The property id is name placed under the mod's namespace; the getter is registered for
      // this one item only.
      ItemProperties.register(item, mod.getNamespace().location(name), getter);
      return self;
    }
  }
}
