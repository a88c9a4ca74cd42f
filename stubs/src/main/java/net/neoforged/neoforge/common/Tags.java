// Stand-in for NeoForge's Tags: the common ("c") tags the project uses.
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Only two of NeoForge's many common tags are declared here.
 */
public class Tags {
    public static class Blocks {
        public static final TagKey<Block> GLASS_BLOCKS = TagKey.create(Registries.BLOCK, common("glass_blocks"));
    }

    public static class Items {
        public static final TagKey<Item> DYES = TagKey.create(Registries.ITEM, common("dyes"));
    }

    private static ResourceLocation common(String path) {
        return ResourceLocation.fromNamespaceAndPath("c", path);
    }
}
