/*
 * Treats a vertical run of pole blocks, optionally capped by an apex block just above its top, as
 * one column that can be lengthened or shortened at a chosen position. Snapshot records a block's
 * state and block-entity data so the block can be removed and rebuilt at another position. buildUp
 * and breakDown use snapshots to shift the poles above the chosen position and the apex up or
 * down, then insert new poles or destroy old ones there. The apex is always lifted out before
 * poles move and is put back last, offset by the same count. buildBy and breakBy adapt these to a
 * player's click, and on the client buildBy only predicts success.
 */
package com.dranonor.minecraft.forge.blocks;

import com.dranonor.minecraft.forge.tiles.ForgeTile;
import com.dranonor.minecraft.forge.world.GameWorld;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public interface IPole extends IWaterLoggable {

    boolean isApex(BlockState state);

    boolean isPole(BlockState state);

    /**
     * Holds the block state and the full block-entity tag read at construction, so a snapshot must
     * be taken before removeBlock runs; removeBlock followed by restoreAt moves the block, data
     * included.
     */
    class Snapshot {

        final Level level;
        final BlockPos pos;
        final BlockState state;
        @Nullable
        final CompoundTag nbt;

        public Snapshot(Level level, BlockPos pos) {
            this.level = level;
            this.pos = pos;
            this.state = level.getBlockState(pos);
            // The tag is null when the position has no block entity, and then restoreAt only sets
            // the state.
            this.nbt = Optional.ofNullable(level.getBlockEntity(pos))
                    .map(be -> be.saveWithFullMetadata(level.registryAccess()))
                    .orElse(null);
        }

        public void removeBlock() {
            level.removeBlockEntity(pos);
            level.removeBlock(pos, false);
        }

        @SuppressWarnings("deprecation")
        public void restoreAt(Level level, BlockPos pos) {
            BlockState oldState = level.getBlockState(pos);
            BlockState newState = state;
            // A block restored higher than where it was captured drops its waterlogged flag, and
            // the next line sets the flag again only if the destination holds a water source. For
            // example, a waterlogged pole at y=60 moved to y=63 in open air ends up dry, while a
            // block moved downward keeps its flag.
            if (pos.getY() > this.pos.getY() && IWaterLoggable.isWaterlogged(newState))
                newState = newState.setValue(WATERLOGGED, false);
            newState = IWaterLoggable.getStateForPlacementAt(level, pos, newState);
            level.setBlockAndUpdate(pos, newState);
            level.sendBlockUpdated(pos, oldState, newState, Block.UPDATE_ALL);
            if (nbt != null) {
                BlockEntity tile = level.getBlockEntity(pos);
                if (tile != null) {
                    // The stored tag is copied so the snapshot stays reusable, and its coordinates
                    // are replaced because the saved tag names the source position rather than the
                    // destination.
                    CompoundTag nbt = this.nbt.copy();
                    nbt.putInt("x", pos.getX());
                    nbt.putInt("y", pos.getY());
                    nbt.putInt("z", pos.getZ());
                    tile.loadWithComponents(nbt, level.registryAccess());
                    tile.setChanged();
                    if (tile instanceof ForgeTile te) te.syncWithClients();
                }
            }
        }
    }

    class Apex extends Snapshot {

        public Apex(Level level, BlockPos pos) {
            super(level, pos);
        }
    }

    /**
     * Water counts as empty, so a column can grow into water, where placement then marks the new
     * block waterlogged; positions outside build height or in unloaded chunks never count.
     */
    static boolean isEmptyPlace(LevelReader level, BlockPos pos) {
        return !level.isOutsideBuildHeight(pos) && level.hasChunkAt(pos) && (
                GameWorld.isAirBlock(level, pos) ||
                        GameWorld.isWaterBlock(level, pos));
    }

    /**
     * The placement state is adjusted for water first, and clients are synced only when the block
     * was actually set.
     */
    static boolean replaceWith(BlockState state, ServerLevel level, BlockPos pos) {
        state = IWaterLoggable.getStateForPlacementAt(level, pos, state);
        boolean result = level.setBlockAndUpdate(pos, state);
        if (result && level.getBlockEntity(pos) instanceof ForgeTile tile)
            tile.syncWithClients();
        return result;
    }

    /**
     * Positions in unloaded chunks are reported as neither apex nor pole instead of being read.
     */
    default boolean isApex(LevelReader level, BlockPos pos) {
        return level.hasChunkAt(pos) && isApex(level.getBlockState(pos));
    }

    default boolean isPole(LevelReader level, BlockPos pos) {
        return level.hasChunkAt(pos) && isPole(level.getBlockState(pos));
    }

    /**
     * Tests for one free cell above the column's top, or above the apex if there is one; this is
     * the single-block form of the space check in buildUp, used on the client where no blocks are
     * moved.
     */
    default boolean canBuildUp(Level level, BlockPos startPos) {
        BlockPos top = getTop(level, startPos).above();
        if (isApex(level, top))
            top = top.above();
        return isEmptyPlace(level, top);
    }

    /**
     * A pole stays if it is supported from below by a pole or a sturdy top face, or failing that
     * hangs from a pole or a sturdy bottom face above.
     */
    default boolean canStayAt(LevelReader level, BlockPos pos) {
        BlockPos down = pos.below();
        if (isPole(level, down) || Block.canSupportCenter(level, down, Direction.UP))
            return true;
        BlockPos up = pos.above();
        return isPole(level, up) || Block.canSupportCenter(level, up, Direction.DOWN);
    }

    /**
     * The top is whatever getLastInLine returns when stepping UP with isPole as the test;
     * getBottom does the same stepping DOWN.
     */
    default BlockPos getTop(LevelReader level, BlockPos startPos) {
        return GameWorld.Positions.getLastInLine(level, startPos, this::isPole, Direction.UP);
    }

    default BlockPos getBottom(LevelReader level, BlockPos startPos) {
        return GameWorld.Positions.getLastInLine(level, startPos, this::isPole, Direction.DOWN);
    }

    /**
     * Returns how many new poles were placed, and returns 0 if from is not a pole or no space is
     * free.
     */
    default int buildUp(ServerLevel level, BlockPos from, BlockState poleToAdd, int quantity) {
        if (!isPole(level, from)) return 0;

        BlockPos top = getTop(level, from);
        Optional<? extends Apex> apex = isApex(level, top.above()) ?
                Optional.of(new Apex(level, top.above())) :
                Optional.empty();

        // Counting starts past the apex when there is one. For example, with the top at y=70, an
        // apex at 71 and quantity 3, cells 72, 73 and 74 are checked; if 74 is blocked, empty is
        // 2.
        int empty = 0, i = apex.isPresent() ? 2 : 1;
        while (empty < quantity && isEmptyPlace(level, top.above(i))) {
            empty++;
            i++;
        }
        quantity = Math.min(quantity, empty);
        if (quantity < 1) return 0;

        // The apex must leave first because the top pole is moved into its cell or beyond.
        apex.ifPresent(Snapshot::removeBlock);

        // Poles move from the top down so that each one lands in a cell already vacated or free.
        // For example, with from at 64, the top at 66 and quantity 2, the moves are 66→68, 65→67,
        // 64→66; moving bottom-up would overwrite poles not yet moved.
        for (int y = top.getY(); y >= from.getY(); y--) {
            BlockPos source = GameWorld.Positions.withY(from, y);
            BlockPos dest = source.above(quantity);
            Snapshot poleToMove = new Snapshot(level, source);
            poleToMove.removeBlock();
            poleToMove.restoreAt(level, dest);
        }

        int added = 0;
        // Fills the gap just opened, from from up to from+quantity-1, counting only the placements
        // that succeeded.
        for (i = 0; i < quantity; i++)
            if (replaceWith(poleToAdd, level, from.above(i)))
                added++;

        // The apex returns quantity cells higher, directly above the new top.
        if (apex.isPresent())
            apex.get().restoreAt(level, apex.get().pos.above(quantity));

        return added;
    }

    /**
     * Destroys up to quantity poles starting at from, slides the poles above them down to close
     * the gap, and returns how many destroyBlock calls succeeded.
     */
    default int breakDown(ServerLevel level, BlockPos from, int quantity, boolean dropItems) {
        if (!isPole(level, from)) return 0;

        BlockPos top = getTop(level, from);
        // Length is measured only from from to the top inclusive, so poles below from are never
        // touched.
        int poleLength = top.getY() - from.getY() + 1;
        quantity = Math.min(quantity, poleLength);

        Optional<Apex> apex = isApex(level, top.above()) ?
                Optional.of(new Apex(level, top.above())) :
                Optional.empty();
        apex.ifPresent(Snapshot::removeBlock);

        int broken = 0;
        for (int i = 0; i < quantity; i++)
            if (level.destroyBlock(from.above(i), dropItems))
                broken++;

        // Shifting is skipped when everything from from upward was destroyed. Otherwise poles move
        // bottom-up into already cleared cells. For example, with from at 64, the top at 68 and
        // quantity 2, 64 and 65 are destroyed, then 66→64, 67→65, 68→66.
        if (quantity < poleLength)
            for (int y = from.getY(); y <= top.getY() - quantity; y++) {
                BlockPos dest = GameWorld.Positions.withY(from, y);
                BlockPos source = dest.above(quantity);
                Snapshot snapshot = new Snapshot(level, source);
                snapshot.removeBlock();
                snapshot.restoreAt(level, dest);
            }

        // The apex comes back quantity cells lower, above the shortened column.
        if (apex.isPresent())
            apex.get().restoreAt(level, apex.get().pos.below(quantity));

        return broken;
    }

    /**
     * Volume is averaged with 1 and pitch lowered by a fifth. For example, a sound of volume 0.5
     * and pitch 1.0 plays at 0.75 and 0.8.
     */
    default void playPlaceSound(Level level, BlockPos pos, BlockState state, Player player) {
        SoundType sound = state.getSoundType(level, pos, player);
        level.playSound(player, pos, sound.getPlaceSound(), SoundSource.BLOCKS, (sound.getVolume() + 1.0f) / 2.0f,
                sound.getPitch() * 0.8f);
    }

    default ItemInteractionResult buildBy(Player player, Level level, BlockPos pos, InteractionHand hand,
                                          BlockHitResult hit, int quantity) {
        // Only clicks on a side face extend the column; clicks on the top or bottom face fall
        // through to normal interaction.
        if (hit.getDirection().getAxis().isVertical())
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        ItemStack heldStack = player.getItemInHand(hand);
        UseOnContext context = new UseOnContext(player, hand, hit);
        // Players without infinite materials can add no more poles than they hold.
        if (!player.hasInfiniteMaterials()) quantity = Math.min(quantity, heldStack.getCount());
        Block heldBlock = Block.byItem(heldStack.getItem());
        BlockState heldState = heldBlock.getStateForPlacement(new BlockPlaceContext(context));
        // The held item must place a state this block accepts as a pole, otherwise the click
        // passes on.
        if (heldState != null && isPole(heldState)) {
            // The server builds and consumes exactly as many items as were placed, while the
            // client only checks for space and plays the sound to predict the result.
            if (level instanceof ServerLevel) {
                int built = buildUp((ServerLevel) level, pos, heldState, quantity);
                if (built > 0) {
                    if (!player.hasInfiniteMaterials()) heldStack.shrink(built);
                    playPlaceSound(level, pos, heldState, player);
                    return ItemInteractionResult.sidedSuccess(level.isClientSide());
                }
            } else if (canBuildUp(level, pos)) {
                playPlaceSound(level, pos, heldState, player);
                return ItemInteractionResult.sidedSuccess(level.isClientSide());
            }
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    default void breakBy(Player player, ServerLevel level, BlockPos pos, int quantity) {
        // Removed poles drop items only for players who are neither in creative nor spectating.
        boolean dropItems = !player.isCreative() && !player.isSpectator();
        breakDown(level, pos, quantity, dropItems);
    }
}
