// Stand-in for Minecraft's SimpleWaterloggedBlock: a block that can hold water in its WATERLOGGED property.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {
}
