// Stand-in for Minecraft's ItemRenderer: records each item it is asked to render, with the pose it is placed by.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

public class ItemRenderer {
    /** Every item rendered so far, in order. */
    public final List<Rendered> rendered = new ArrayList<>();

    /** One rendered item: its pose is a copy of the pose stack's top at the call. */
    public record Rendered(@Nullable LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand,
                           Matrix4f pose, int light, int overlay) {
    }

    public void renderStatic(@Nullable LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand,
                             PoseStack poseStack, MultiBufferSource bufferSource, @Nullable Level level, int light, int overlay,
                             int seed) {
        if (!stack.isEmpty()) {
            rendered.add(new Rendered(entity, stack, displayContext, leftHand, new Matrix4f(poseStack.last().pose()), light, overlay));
        }
    }
}
