/*
 * Draws the item from an entity's chest slot on the entity's back, as a render layer on a humanoid
 * model. On each frame, render gets the stack from getWearItem and asks the subclass's
 * shouldRender. If that returns true, it calls the static renderItemOnBack. That method pushes a
 * pose, follows the model body's transform, offsets, turns and scales the item, draws it with the
 * HEAD display context, and pops the pose. Other code can call the static method directly with any
 * humanoid model, without a layer instance.
 */
package com.dranonor.minecraft.forge.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Quaternionf;

@OnlyIn(Dist.CLIENT)
public abstract class ChestWearItemLayer<L extends LivingEntity, M extends HumanoidModel<L>> extends RenderLayer<L,M> {


    public ChestWearItemLayer(RenderLayerParent<L,M> entityRenderer) {
        super(entityRenderer);
    }


    public static <T extends LivingEntity, M extends HumanoidModel<T>> void renderItemOnBack(
        ItemStack stack,
        LivingEntity livingEntity,
        PoseStack matrixStack,
        M humanoidModel,
        MultiBufferSource renderTypeBuffer,
        int light,
        float limbSwing,
        float limbSwingAmount,
        float partialTicks,
        float ageInTicks,
        float netHeadYaw,
        float headPitch
    ) {
        matrixStack.pushPose();

        // Baby entities get a smaller, shifted pose so the item follows their smaller body. Baby
        // villagers are excluded here; villagers and zombie villagers get their own offset further
        // down.
        if (livingEntity.isBaby() && !(livingEntity instanceof Villager)) {
            matrixStack.translate(0.0D, 0.03125D, 0.0D);
            matrixStack.scale(0.7F, 0.7F, 0.7F);
            // The scale is already applied at this point, so this 1.0 shift moves the pose by 0.7
            // in the outer space.
            matrixStack.translate(0.0D, 1.0D, 0.0D);
        }

        // The body transform is applied after the baby adjustment and before the item offsets, so
        // the item follows the body's position and rotation and the offsets below are measured in
        // body space.
        humanoidModel.body.translateAndRotate(matrixStack);

        // hardcode item's position
        matrixStack.translate(0.0D, -0.25D, 0.0D);
        // rotate the item 180 degrees
        matrixStack.mulPose(new Quaternionf().rotateY(Mth.PI));
        // Combined with the 180-degree Y rotation above, a vertex (x, y, z) ends up at (-0.625x,
        // -0.625y, 0.625z). That is a half turn about Z at 62.5% size.
        matrixStack.scale(0.625F, -0.625F, -0.625F);

        // This offset is applied inside the scaled and flipped space. A 0.1875 shift here moves
        // the item by about 0.117 along the body's negative Y axis.
        if (livingEntity instanceof Villager || livingEntity instanceof ZombieVillager) {
            matrixStack.translate(0.0D, 0.1875D, 0.0D);
        }

        // The HEAD display context makes the item use its head-worn display transforms, and the
        // packed light is passed on unchanged.
        Minecraft.getInstance().gameRenderer.itemInHandRenderer.renderItem(
            livingEntity,
            stack,
            ItemDisplayContext.HEAD,
            false,
            matrixStack,
            renderTypeBuffer,
            light
        );

        // This pop must pair with the push at the start, so that later layers do not inherit the
        // item's transforms.
        matrixStack.popPose();
    }


    /**
     * Called on every render with the stack from getWearItem, which can be empty. Subclasses
     * decide whether the item is drawn.
     */
    public abstract boolean shouldRender(ItemStack stack, L livingEntity);


    /**
     * By default the stack comes from the chest equipment slot; a subclass can override this to
     * choose a different stack.
     */
    public ItemStack getWearItem(L livingEntity) {
        return livingEntity.getItemBySlot(EquipmentSlot.CHEST);
    }


    @Override
    public void render(
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        int packedLight,
        L livingEntity,
        float limbSwing,
        float limbSwingAmount,
        float partialTicks,
        float ageInTicks,
        float netHeadYaw,
        float headPitch
    ) {
        ItemStack stack = getWearItem(livingEntity);

        if (shouldRender(stack, livingEntity)) {
           renderItemOnBack(
                stack,
                livingEntity,
                poseStack,
                this.getParentModel(),
                bufferSource,
                packedLight,
                limbSwing,
                limbSwingAmount,
                partialTicks,
                ageInTicks,
                netHeadYaw,
                headPitch
            );
        }
    }


}
