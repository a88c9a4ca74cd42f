// Stand-in for Minecraft's ItemTransforms: a model's transform per display context.
package net.minecraft.client.renderer.block.model;

import java.util.Map;

import net.minecraft.world.item.ItemDisplayContext;

public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms(Map.of());

    private final Map<ItemDisplayContext, ItemTransform> transforms;

    /** Contexts left out have no transform. */
    public ItemTransforms(Map<ItemDisplayContext, ItemTransform> transforms) {
        this.transforms = transforms;
    }

    public ItemTransform getTransform(ItemDisplayContext displayContext) {
        return transforms.getOrDefault(displayContext, ItemTransform.NO_TRANSFORM);
    }
}
