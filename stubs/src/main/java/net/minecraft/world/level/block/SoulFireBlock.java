// Stand-in for Minecraft's SoulFireBlock.
package net.minecraft.world.level.block;

public class SoulFireBlock extends BaseFireBlock {
    public SoulFireBlock(Properties properties) {
        super(properties);
    }
}
