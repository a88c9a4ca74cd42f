// Stand-in for Minecraft's ItemTransform: how a model is turned, moved and scaled in one display context.
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ItemTransform {
    public static final ItemTransform NO_TRANSFORM = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));

    public final Vector3f rotation;
    public final Vector3f translation;
    public final Vector3f scale;

    /** rotation in degrees, translation in blocks. */
    public ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.rotation = rotation;
        this.translation = translation;
        this.scale = scale;
    }

    /** The left hand mirrors the X translation and the Y and Z rotations. */
    public void apply(boolean leftHand, PoseStack poseStack) {
        if (this != NO_TRANSFORM) {
            float mirror = leftHand ? -1.0F : 1.0F;
            poseStack.translate(mirror * translation.x(), translation.y(), translation.z());
            poseStack.mulPose(new Quaternionf().rotationXYZ((float) Math.toRadians(rotation.x()),
                    (float) Math.toRadians(mirror * rotation.y()), (float) Math.toRadians(mirror * rotation.z())));
            poseStack.scale(scale.x(), scale.y(), scale.z());
        }
    }
}
