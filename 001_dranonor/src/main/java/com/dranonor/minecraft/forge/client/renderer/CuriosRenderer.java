/*
 * Connects this mod's item renderers to the Curios client renderer registry through reflection
 * only, with no compile-time dependency on Curios. The instance comes lazily from
 * AbstractForgeMod.singletonInstance under the key "curios". The private constructor looks up the
 * Curios renderer interface, the static register method and SlotContext.entity by name.
 * registerCurioRenderer wraps an ICurioRenderer in a dynamic proxy that implements the Curios
 * interface, converts the slot-context argument into the wearing entity, and registers a supplier
 * for that proxy. The two static helpers are ready-made renderers that place an item on the head
 * or on the back.
 */
package com.dranonor.minecraft.forge.client.renderer;

import com.dranonor.minecraft.forge.ForgeDranonor;
import com.dranonor.minecraft.forge.compat.InterfaceProxy;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.common.util.Lazy;

@OnlyIn(Dist.CLIENT)
public final class CuriosRenderer {


    /**
     * Lazy defers the work to the first getInstance call, so the reflective lookups in the
     * constructor run then and not when this class loads.
     */
    private static final Lazy<Optional<CuriosRenderer>> INSTANCE = AbstractForgeMod.singletonInstance("curios", CuriosRenderer.class);

    public static Optional<CuriosRenderer> getInstance() {
        return INSTANCE.get();
    }

    /**
     * The Curios renderer interface; it is the target type of every proxy built in
     * registerCurioRenderer.
     */
    private final Class<?> iCurioRenderer;
    /**
     * It is invoked with a null receiver, so it is called as a static method taking an Item and a
     * Supplier.
     */
    private final Method registerCurioRenderer;
    /**
     * Converts the Curios slot context argument into the wearing entity before this mod's renderer
     * is called.
     */
    private final Method slotContextEntity;

    /**
     * Has the same parameters as the Curios render call, except that the second one is the wearing
     * entity instead of a slot context.
     */
    @FunctionalInterface
    public interface ICurioRenderer {
        <T extends LivingEntity, M extends HumanoidModel<T>> void render(
            ItemStack stack,
            LivingEntity livingEntity,
            PoseStack matrixStack,
            RenderLayerParent<T, M> renderLayerParent,
            MultiBufferSource renderTypeBuffer,
            int light,
            float limbSwing,
            float limbSwingAmount,
            float partialTicks,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
        );
    }


    /**
     * Throws if any class or method name, or the exact parameter types Item and Supplier, cannot
     * be found.
     */
    private CuriosRenderer() throws ClassNotFoundException, NoSuchMethodException {
        this.iCurioRenderer = Class.forName("top.theillusivec4.curios.api.client.ICurioRenderer");
        this.registerCurioRenderer = Class.forName("top.theillusivec4.curios.api.client.CuriosRendererRegistry")
            .getMethod("register", Item.class, Supplier.class);
        this.slotContextEntity = Class.forName("top.theillusivec4.curios.api.SlotContext")
            .getMethod("entity");
    }


    /**
     * The pose is moved by the head part's transform and then by CustomHeadLayer.translateToHead,
     * and the stack is drawn with renderStatic using no overlay and seed 0. The animation
     * arguments are not read; they only match ICurioRenderer's parameter list.
     */
    public static <T extends LivingEntity, M extends HumanoidModel<T>> void renderItemOnHead(
        ItemStack stack,
        LivingEntity livingEntity,
        PoseStack matrixStack,
        RenderLayerParent<T,M> renderLayerParent,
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
        // Works because M is bounded to HumanoidModel, which guarantees that the parent model has
        // a head part.
        renderLayerParent.getModel().head.translateAndRotate(matrixStack);
        CustomHeadLayer.translateToHead(matrixStack, false);

        Minecraft.getInstance().getItemRenderer().renderStatic(
            livingEntity,
            stack,
            ItemDisplayContext.HEAD,
            false,
            matrixStack,
            renderTypeBuffer,
            livingEntity.level(),
            light,
            OverlayTexture.NO_OVERLAY,
            0
        );

        matrixStack.popPose();
    }


    /**
     * Fits ChestWearItemLayer.renderItemOnBack to the ICurioRenderer shape by taking the humanoid
     * model from the layer parent.
     */
    public static <T extends LivingEntity, M extends HumanoidModel<T>> void renderItemOnBack(
        ItemStack stack,
        LivingEntity livingEntity,
        PoseStack matrixStack,
        RenderLayerParent<T,M> renderLayerParent,
        MultiBufferSource renderTypeBuffer,
        int light,
        float limbSwing,
        float limbSwingAmount,
        float partialTicks,
        float ageInTicks,
        float netHeadYaw,
        float headPitch
    ) {
        ChestWearItemLayer.renderItemOnBack(
            stack,
            livingEntity,
            matrixStack,
            renderLayerParent.getModel(),
            renderTypeBuffer,
            light,
            limbSwing,
            limbSwingAmount,
            partialTicks,
            ageInTicks,
            netHeadYaw,
            headPitch
        );
    }


    /**
     * Reflection failures are caught and logged, so an item whose registration fails simply gets
     * no Curios renderer.
     */
    public void registerCurioRenderer(Item item, ICurioRenderer renderer) {
        try {
            Object proxy = InterfaceProxy.create(iCurioRenderer, context -> {
                // Only a method named render with 12 arguments is treated as the render call. The
                // arguments are read in this order: stack, slot context, pose stack, layer parent,
                // buffer, light, then six floats.
                if (context.matches("render", 12)) {
                    // Argument 1 is the slot context; it is swapped for its entity before this
                    // mod's renderer is called.
                    Object entity = slotContextEntity.invoke(context.arg(1));
                    renderer.render(
                        context.arg(0),
                        (LivingEntity) entity,
                        context.arg(2),
                        context.arg(3),
                        context.arg(4),
                        (int) context.arg(5),
                        context.arg(6),
                        context.arg(7),
                        context.arg(8),
                        context.arg(9),
                        context.arg(10),
                        context.arg(11)
                    );
                    // The render call returns nothing, so null is returned as its result.
                    return null;
                }

                // Any other interface method goes to its default implementation. If the method has
                // no default, invokeDefaultMethod logs the failure and returns null.
                return context.invokeDefaultMethod();
            });
            // The registry receives a supplier, and this supplier returns the same proxy instance
            // on every call.
            Supplier<Object> supplier = () -> proxy;
            registerCurioRenderer.invoke(null, item, supplier);
        } catch (Exception e) {
            debugException(e);
        }
    }


    private void debugException(Exception exception) {
        ForgeDranonor.debugMsg("CuriosRenderer: " + exception);
    }


}
