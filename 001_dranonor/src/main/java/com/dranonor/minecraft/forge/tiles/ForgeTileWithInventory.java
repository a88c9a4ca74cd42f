/*
 * Block entity with an item inventory and a menu. The whole inventory is saved under the key "inv"
 * next to the shared data, while the input and output slots are exposed as ranged views. Opening a
 * menu goes through the final createMenu, which hands the inventory to the subclass's
 * createContainer.
 */
package com.dranonor.minecraft.forge.tiles;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.wrapper.RangedWrapper;

public abstract class ForgeTileWithInventory extends ForgeTile implements MenuProvider {
    // --- //

    public ForgeTileWithInventory(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // --- //

    public abstract TileInventory getTileInventory();

    public abstract RangedWrapper getInputInventory();

    public abstract RangedWrapper getOutputInventory();

    // --- //

    @Nullable
    protected abstract AbstractContainerMenu createContainer(int windowId, Player player, Inventory playerInventory, TileInventory tileInventory);

    // --- //

    @Override
    @Nullable
    public final AbstractContainerMenu createMenu(int windowId, Inventory playerInventory, Player player) {
        // createMenu receives the inventory before the player, but createContainer takes the
        // player first, so the arguments are swapped here.
        return createContainer(windowId, player, playerInventory, getTileInventory());
    }

    // --- //

    @Override
    protected void loadAdditional(CompoundTag tagCompound, HolderLookup.Provider registries) {
        super.loadAdditional(tagCompound, registries);
        // A missing "inv" gives an empty compound; getTileInventory must already return a usable
        // instance during loading.
        getTileInventory().deserializeNBT(registries, tagCompound.getCompound("inv"));
    }

    @Override
    public void saveAdditional(CompoundTag tagCompound, HolderLookup.Provider registries) {
        super.saveAdditional(tagCompound, registries);
        // Stored under the same "inv" key that loading reads.
        tagCompound.put("inv", getTileInventory().serializeNBT(registries));
    }

    // --- //

    public boolean canInteractWith(Player player) {
        // Compares squared distance with 64 to avoid a square root: a player 8 blocks away on one
        // axis gives 64 and passes, while 9 blocks gives 81 and fails. A removed entity always
        // fails.
        return !isRemoved() && this.getBlockPos().distSqr(player.blockPosition()) <= 8.0d * 8.0d;
    }

    // --- //

}
