// Stand-in for Minecraft's Blocks: the vanilla blocks the mods use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = new AirBlock(BlockBehaviour.Properties.of().noCollission());
    public static final Block OBSIDIAN = new Block(BlockBehaviour.Properties.of());
    public static final Block CRYING_OBSIDIAN = new Block(BlockBehaviour.Properties.of());
    public static final Block STONE = new Block(BlockBehaviour.Properties.of());
    public static final Block FIRE = new FireBlock(BlockBehaviour.Properties.of().noCollission());
    public static final Block SOUL_FIRE = new SoulFireBlock(BlockBehaviour.Properties.of().noCollission());
    public static final Block NETHER_PORTAL = new NetherPortalBlock(BlockBehaviour.Properties.of().noCollission());

    private Blocks() {
    }
}
