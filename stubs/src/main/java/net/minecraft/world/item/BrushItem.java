// Stand-in for Minecraft's BrushItem: the brush; brushing suspicious blocks is not modelled.
package net.minecraft.world.item;

public class BrushItem extends Item {
    public BrushItem(Properties properties) {
        super(properties);
    }
}
