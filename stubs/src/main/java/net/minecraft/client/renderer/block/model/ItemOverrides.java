// Stand-in for Minecraft's ItemOverrides: picks a model per stack; the stand-in bakes no override predicates of its own.
package net.minecraft.client.renderer.block.model;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ItemOverrides {
    public static final ItemOverrides EMPTY = new ItemOverrides();

    protected ItemOverrides() {
    }

    /** With no overrides every stack keeps the model. */
    @Nullable
    public BakedModel resolve(BakedModel model, ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity, int seed) {
        return model;
    }

    public ImmutableList<BakedOverride> getOverrides() {
        return ImmutableList.of();
    }

    /** A model chosen when an item's property values reach the override's thresholds. */
    public static class BakedOverride {
    }
}
