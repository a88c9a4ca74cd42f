// Stand-in for Minecraft's Items: some vanilla items, registered in the item registry.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public class Items {
    /**
     * Minecraft's air is an AirItem tied to the air block. Here it is a plain item.
     */
    public static final Item AIR = registerItem("air", new Item(new Item.Properties()));
    public static final Item STONE = registerBlock("stone", Blocks.STONE);
    public static final Item GLASS = registerBlock("glass", Blocks.GLASS);
    public static final Item GLASS_PANE = registerBlock("glass_pane", Blocks.GLASS_PANE);
    public static final Item COAL = registerItem("coal", new Item(new Item.Properties()));
    public static final Item STICK = registerItem("stick", new Item(new Item.Properties()));
    /**
     * Minecraft's red dye is a DyeItem carrying its colour. Here it is a plain item.
     */
    public static final Item RED_DYE = registerItem("red_dye", new Item(new Item.Properties()));
    public static final Item BUCKET = registerItem("bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = registerItem("water_bucket",
            new BucketItem(Fluids.WATER, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item BRUSH = registerItem("brush", new BrushItem(new Item.Properties().durability(64)));

    private static Item registerBlock(String name, Block block) {
        return registerItem(name, new BlockItem(block, new Item.Properties()));
    }

    private static Item registerItem(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
