/*
 * Base block entity whose saved data and network data both include a subclass-defined shared-data
 * section. Saving and loading add writeSharedData and readSharedData on top of the vanilla steps,
 * so chunk saves, the initial chunk update tag and the block-entity data packet all carry it.
 * syncWithClients pushes the same data on demand from the server to every player watching the
 * chunk through TileSharedDataMsg. It also marks the entity dirty so the change is saved.
 */
package com.dranonor.minecraft.forge.tiles;

import com.dranonor.minecraft.forge.network.TileSharedDataMsg;

import java.util.Collection;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ForgeTile extends BlockEntity {
    // --- //

    public static <T extends BlockEntity> BlockEntityType.Builder<T> builder(BlockEntityType.BlockEntitySupplier<? extends T> factory, Collection<? extends Block> validBlocks) {
        // The collection is copied into an array and passed to the varargs overload.
        return builder(factory, validBlocks.toArray(new Block[0]));
    }

    public static <T extends BlockEntity> BlockEntityType.Builder<T> builder(BlockEntityType.BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
        return BlockEntityType.Builder.of(factory, validBlocks);
    }

    public static Optional<ResourceLocation> getRegistryName(BlockEntity tile) {
        // Empty when the entity's type has no key in the block-entity registry.
        return Optional.ofNullable(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(tile.getType()));
    }

    // --- //

    public ForgeTile(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // --- //

    @Override
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // saveCustomOnly goes through saveAdditional, so the packet includes the shared data but
        // no id or position metadata.
        return ClientboundBlockEntityDataPacket.create(this, BlockEntity::saveCustomOnly);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider lookup) {
        super.onDataPacket(connection, pkt, lookup);
    }

    // --- //

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sent when a client first loads the chunk; saveWithoutMetadata also runs saveAdditional,
        // so the shared data is included.
        return this.saveWithoutMetadata(registries);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        // loadWithComponents reaches loadAdditional, so the client also re-reads the shared data
        // here.
        this.loadWithComponents(tag, registries);
    }

    // --- //

    @Override
    protected void loadAdditional(CompoundTag compound, HolderLookup.Provider registries) {
        super.loadAdditional(compound, registries);
        // Runs after the superclass so the subclass reads its state from the same compound.
        this.readSharedData(compound, registries);
    }

    @Override
    public void saveAdditional(CompoundTag compound, HolderLookup.Provider registries) {
        super.saveAdditional(compound, registries);
        this.writeSharedData(compound, registries);
    }

    // --- //

    public abstract void readSharedData(CompoundTag compound, HolderLookup.Provider registries);

    public abstract CompoundTag writeSharedData(CompoundTag compound, HolderLookup.Provider registries);

    // --- //

    public CompoundTag getSharedData() {
        CompoundTag data = new CompoundTag();
        // writeSharedData needs registry access, which comes from the level; without a level the
        // empty tag is returned unchanged.
        return Optional.ofNullable(this.getLevel()).map(Level::registryAccess).map(reg -> writeSharedData(data, reg)).orElse(data);
    }

    // --- //

    public void syncWithClients() {
        // On a client level nothing happens, because only the server sends.
        if (this.getLevel() instanceof ServerLevel serverLevel) {
            new TileSharedDataMsg(getSharedData(), this.getBlockPos()).sendToAllObservingChunk(serverLevel, this.getBlockPos());
            // Marks the block entity as changed so the chunk holding the new shared data gets
            // saved.
            setChanged();
        }
    }

    // --- //

}
