// Stand-in for Minecraft's CustomHeadLayer: only its placement of an item worn on the head.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public class CustomHeadLayer {
    /** From the head's pivot: a quarter block up, turned 180°, scaled 0.625 with Y and Z flipped; villagers a bit lower. */
    public static void translateToHead(PoseStack poseStack, boolean isVillager) {
        poseStack.translate(0.0F, -0.25F, 0.0F);
        poseStack.mulPose(new Quaternionf().rotateY((float) Math.PI));
        poseStack.scale(0.625F, -0.625F, -0.625F);
        if (isVillager) {
            poseStack.translate(0.0F, 0.1875F, 0.0F);
        }
    }
}
