/*
 * Block entity shown as another block, the target, which is chosen by painting. With a brush in
 * one hand and a block item in the other, tryRepaint checks the sample and the required materials.
 * On the server it then stores the new target, wears the brush and may use up a dye. The target is
 * part of the shared data, so setTargetBlock syncs it to clients, where readSharedData refreshes
 * the model data that getModelData hands to RepaintableBlockModel and forces a re-render. The
 * static event handler stops the sample block from being placed during such a click.
 */
package com.dranonor.minecraft.forge.tiles;

import com.dranonor.minecraft.forge.blocks.ForgeBlock;
import com.dranonor.minecraft.forge.blocks.IPole;
import com.dranonor.minecraft.forge.blocks.ISmokeContainer;
import com.dranonor.minecraft.forge.client.RepaintableBlockModel;
import com.dranonor.minecraft.forge.entities.ForgeEntity;
import com.dranonor.minecraft.forge.items.ForgeItem;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.jetbrains.annotations.NotNull;

public class RepaintableBlockTile extends ForgeTile {
    // --- //

    public static ModConfigSpec.ConfigValue<Boolean> requiresWaterBucket;
    /**
     * Both config switches are read on every repaint attempt and must be assigned before
     * tryRepaint or hasAllRequiredMaterials runs, because get() is called on them directly.
     */
    public static ModConfigSpec.ConfigValue<Boolean> requiresDye;

    // --- //

    public static void onPlayerRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Intercepts only main-hand, non-sneaking clicks on this tile type with a brush in the off
        // hand; the main-hand item is then the paint sample.
        if (event.getHand() == InteractionHand.MAIN_HAND &&
                !event.getEntity().isShiftKeyDown() &&
                ForgeEntity.hasBrushInHand(event.getEntity(), InteractionHand.OFF_HAND) &&
                event.getLevel().getBlockEntity(event.getPos()) instanceof RepaintableBlockTile
        ) {
            Block block = Block.byItem(event.getEntity().getMainHandItem().getItem());
            // Blocks implementing ISmokeContainer or IPole may still be used and placed; every
            // other main-hand item is blocked.
            boolean placeBlock = block instanceof ISmokeContainer || block instanceof IPole;
            if (!placeBlock) {
                // Denies use of the held item, so a held block is not placed against the tile.
                event.setUseItem(TriState.FALSE);
            }
        }
    }

    // --- //

    protected BlockState targetBlock = Blocks.AIR.defaultBlockState();

    // --- //

    public RepaintableBlockTile(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // --- //

    @Override
    public @NotNull ModelData getModelData() {
        return ModelData.builder().with(RepaintableBlockModel.BLOCK_STATE, targetBlock).build();
    }

    // --- //

    public void setTargetBlock(BlockState newState) {
        // BlockStates are shared instances, so an identity check detects a change; setting the
        // same state sends no message.
        if (targetBlock != newState) {
            this.targetBlock = newState;
            syncWithClients();
        }
    }

    public BlockState getTargetBlock() {
        return targetBlock;
    }

    // --- //

    public InteractionResult tryRepaint(Player player, InteractionHand hand) {
        if (level != null && ForgeEntity.hasBrushInHand(player, hand)) {
            InteractionHand otherHand = ForgeEntity.otherHand(hand);
            // A non-block item maps to air, and air is not solid-rendered.
            BlockState sampleBlock = Block.byItem(player.getItemInHand(otherHand).getItem()).defaultBlockState();

            // Skips the repaint when the sample already is the target, when the sample is
            // unsuitable or when materials are missing.
            if (getTargetBlock() != sampleBlock && isProperSample(level, getBlockPos(), sampleBlock) && hasAllRequiredMaterials(player)) {
                // The new target, brush wear and dye use are applied only on the server; the
                // client just plays the sound and reports success.
                if (!level.isClientSide()) {
                    setTargetBlock(sampleBlock);
                    // The brush loses one point of durability in the hand that used it.
                    player.getItemInHand(hand).hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));

                    // One dye is taken from the first matching slot found by ForgeItem.indexIn,
                    // only when dye is required and the player lacks infinite materials.
                    if (requiresDye.get() && !player.hasInfiniteMaterials()) {
                        Inventory inventory = player.getInventory();
                        ForgeItem.indexIn(inventory, stack -> stack.is(Tags.Items.DYES)).ifPresent(i -> inventory.getItem(i).shrink(1));
                    }
                }

                // With the player passed in, the client plays the sound for that player and the
                // server plays it for the others.
                level.playSound(player, getBlockPos(), SoundEvents.BRUSH_GENERIC, SoundSource.BLOCKS);
            }

            // Success is returned whenever a brush is held, even if nothing was repainted, so the
            // click goes no further.
            return InteractionResult.sidedSuccess(level.isClientSide());
        }

        return InteractionResult.PASS;
    }

    // --- //

    protected boolean hasAllRequiredMaterials(Player player) {
        // The creative build ability skips both material checks.
        if (player.getAbilities().instabuild) {
            return true;

        } else {
            Inventory inventory = player.getInventory();
            // A water bucket only has to be present and is not emptied; any BucketItem whose fluid
            // is in the water tag counts.
            boolean hasWater = !requiresWaterBucket.get() ||
                    ForgeItem.indexIn(inventory, stack -> stack.getItem() instanceof BucketItem bucket && bucket.content.defaultFluidState().is(FluidTags.WATER)).isPresent();
            boolean hasDye = !requiresDye.get() || ForgeItem.indexIn(inventory, stack -> stack.is(Tags.Items.DYES)).isPresent();
            return hasWater && hasDye;
        }
    }

    protected boolean isProperSample(BlockGetter level, BlockPos pos, BlockState sample) {
        // Fully opaque samples are accepted, while glass is accepted only when this tile's own
        // block is also glass.
        if (sample.isSolidRender(level, pos)) {
            return true;

        } else if (ForgeBlock.isGlass(sample) && ForgeBlock.isGlass(this.getBlockState())) {
            return true;
        }

        return false;
    }

    // --- //

    @Override
    public void readSharedData(CompoundTag compound, HolderLookup.Provider registries) {
        // During chunk load the level may be unset, so the built-in block registry is used
        // instead.
        HolderGetter<Block> blockGetter = Optional.ofNullable(level).map(lvl -> lvl.holderLookup(Registries.BLOCK)).orElse(BuiltInRegistries.BLOCK.asLookup());
        // A missing key gives an empty compound, which NbtUtils reads as the air default state,
        // meaning no target.
        this.targetBlock = NbtUtils.readBlockState(blockGetter, compound.getCompound("target_block"));
        // Makes the next getModelData call pick up the new target.
        this.requestModelDataUpdate();

        if (level != null && level.isClientSide()) {
            // On the client, UPDATE_CLIENTS re-renders the block with the new model data. The state passed
            // in is unchanged.
            level.sendBlockUpdated(this.getBlockPos(), this.getBlockState(), this.getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public CompoundTag writeSharedData(CompoundTag compound, HolderLookup.Provider registries) {
        // Air, the initial target, is left out of the tag, and readSharedData then reads it back
        // as air.
        if (!targetBlock.isAir()) {
            compound.put("target_block", NbtUtils.writeBlockState(targetBlock));
        }
        return compound;
    }

    // --- //

}
