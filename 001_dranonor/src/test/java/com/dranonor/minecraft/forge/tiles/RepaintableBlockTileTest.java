/*
 * Registers a paintable block with a block entity type built around RepaintableBlockTile and
 * places it in a server overworld. It then drives repainting with a brush in the off hand, first
 * checking that a right-click blocks normal item use.
 */
package com.dranonor.minecraft.forge.tiles;

import com.dranonor.minecraft.forge.ForgeDranonorStartTest;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RepaintableBlockTileTest {
    /**
     * Static because both the block's newBlockEntity and the tile factory read it; it must be
     * assigned before the block is placed.
     */
    static BlockEntityType<RepaintableBlockTile> type;

    static class Paintable extends Block implements EntityBlock {
        Paintable() { super(Properties.of()); }
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return type.create(pos, state); }
    }

    @Test
    void brushRepaintsWithMaterialsAndBlocksItemUse() throws Exception {
        ForgeDranonorStartTest.startLibrary();
        Block block = new Paintable();
        type = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.parse("test:paintable"),
            ForgeTile.<RepaintableBlockTile>builder((pos, state) -> new RepaintableBlockTile(type, pos, state), List.of(block)).build(null));
        var server = new MinecraftServer();
        var player = new ServerPlayer(server, server.overworld());
        server.overworld().setBlockAndUpdate(BlockPos.ZERO, block.defaultBlockState());
        var tile = (RepaintableBlockTile) server.overworld().getBlockEntity(BlockPos.ZERO);
        var brush = new ItemStack(Items.BRUSH);
        var dye = new ItemStack(Items.RED_DYE, 2);
        player.setItemSlot(EquipmentSlot.OFFHAND, brush);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STICK));
        // Two red dyes go into inventory slot 5 so the test can watch how many the repaint uses.
        player.getInventory().setItem(5, dye);

        // A right-click with a stick in the main hand and the brush in the off hand is expected to
        // come back with item use set to FALSE.
        var click = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, BlockPos.ZERO, null);
        NeoForge.EVENT_BUS.post(click);
        assertEquals(TriState.FALSE, click.getUseItem());

        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STONE));
        // With stone in the main hand but no water bucket in the inventory, the repaint is
        // expected to change nothing: the target stays air, both dyes remain and the brush takes
        // no damage.
        tile.tryRepaint(player, InteractionHand.OFF_HAND);
        assertEquals(List.of(Blocks.AIR.defaultBlockState(), 2, 0), List.of(tile.getTargetBlock(), dye.getCount(), brush.getDamageValue()));
        player.getInventory().setItem(6, new ItemStack(Items.WATER_BUCKET));
        // Once a water bucket sits in slot 6, the repaint goes through: the target becomes stone,
        // one dye is used (2 → 1) and the brush takes one point of damage.
        tile.tryRepaint(player, InteractionHand.OFF_HAND);
        assertEquals(List.of(Blocks.STONE.defaultBlockState(), 1, 1), List.of(tile.getTargetBlock(), dye.getCount(), brush.getDamageValue()));
    }
}
