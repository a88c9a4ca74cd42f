// Stand-in for NeoForge's IBakedModelExtension: the model data aware forms of BakedModel's methods.
package net.neoforged.neoforge.client.extensions;

import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * The three defaults here do as NeoForge's do, but only these three of its methods are declared,
 * so hooks such as getRenderTypes and getModelData are absent.
 */
public interface IBakedModelExtension {
    private BakedModel self() {
        return (BakedModel) this;
    }

    default List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand, ModelData data,
                                     @Nullable RenderType renderType) {
        return self().getQuads(state, side, rand);
    }

    default TextureAtlasSprite getParticleIcon(ModelData data) {
        return self().getParticleIcon();
    }

    /** Applies the model's transform for the context to the pose and returns the model to render. */
    default BakedModel applyTransform(ItemDisplayContext displayContext, PoseStack poseStack, boolean applyLeftHandTransform) {
        self().getTransforms().getTransform(displayContext).apply(applyLeftHandTransform, poseStack);
        return self();
    }
}
