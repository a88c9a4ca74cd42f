/*
 * Checks that a renderer registered through the library's CuriosRenderer is found in the Curios
 * renderer registry and receives a Curios render call. The test registers a recording renderer for
 * a plain item, fetches the Curios-side renderer for that item, and renders with a slot context
 * for a server player. The library is started first so getInstance can be read; orElseThrow fails
 * the test if it is absent.
 */
package com.dranonor.minecraft.forge.client.renderer;

import com.dranonor.minecraft.forge.ForgeDranonorStartTest;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;
import top.theillusivec4.curios.api.client.ICurioRenderer;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CuriosRendererBridgeTest {
    @BeforeAll
    static void start() throws Exception {
        ForgeDranonorStartTest.startLibrary();
    }

    @Test
    void renderCallGetsTheSlotEntity() {
        Item hat = new Item(new Item.Properties());
        List<Object> got = new ArrayList<>();
        CuriosRenderer.getInstance().orElseThrow().registerCurioRenderer(hat, new CuriosRenderer.ICurioRenderer() {
            @Override
            public <T extends LivingEntity, M extends HumanoidModel<T>> void render(ItemStack stack, LivingEntity entity,
                    PoseStack pose, RenderLayerParent<T, M> parent, MultiBufferSource buffer, int light,
                    float a, float b, float c, float d, float e, float f) {
                // Records every argument passed on, in call order.
                got.addAll(List.of(stack, entity, pose, light, a, b, c, d, e, f));
            }
        });
        ICurioRenderer renderer = CuriosRendererRegistry.getRenderer(hat).orElseThrow();
        ItemStack stack = new ItemStack(hat);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.overworld());
        PoseStack pose = new PoseStack();
        // The entity is given only inside the slot context; the assertion shows it arrives as the
        // entity argument, with light 15 and the six floats unchanged.
        renderer.render(stack, new SlotContext("head", player, 0, false, true), pose, null, null, 15, 1, 2, 3, 4, 5, 6);
        // The ints 1 to 6 were passed to float parameters, so they are expected as 1f to 6f.
        assertEquals(List.of(stack, player, pose, 15, 1f, 2f, 3f, 4f, 5f, 6f), got);
    }
}
