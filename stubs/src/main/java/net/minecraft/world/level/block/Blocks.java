// Stand-in for Minecraft's Blocks: the vanilla blocks the mods use, registered in the block registry.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of().noCollission().replaceable()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block",
            new Block(BlockBehaviour.Properties.of().randomTicks().sound(SoundType.GRASS)));
    public static final Block WATER = register("water",
            new LiquidBlock(Fluids.WATER, BlockBehaviour.Properties.of().noCollission().replaceable()));
    public static final Block GLASS = register("glass",
            new Block(BlockBehaviour.Properties.of().sound(SoundType.GLASS).noOcclusion()));
    /**
     * Glass pane is a plain full-cube Block in this stub, unlike Minecraft, where it is an
     * IronBarsBlock whose shape connects to neighbouring panes and walls.
     */
    public static final Block GLASS_PANE = register("glass_pane",
            new Block(BlockBehaviour.Properties.of().sound(SoundType.GLASS).noOcclusion()));
    public static final Block OBSIDIAN = register("obsidian", new Block(BlockBehaviour.Properties.of()));
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian", new Block(BlockBehaviour.Properties.of()));
    public static final Block FIRE = register("fire",
            new FireBlock(BlockBehaviour.Properties.of().noCollission().replaceable()));
    public static final Block SOUL_FIRE = register("soul_fire",
            new SoulFireBlock(BlockBehaviour.Properties.of().noCollission().replaceable()));
    public static final Block NETHER_PORTAL = register("nether_portal",
            new NetherPortalBlock(BlockBehaviour.Properties.of().noCollission()));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
