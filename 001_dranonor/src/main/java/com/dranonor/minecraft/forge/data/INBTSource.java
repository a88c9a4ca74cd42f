/*
 * Wraps a nullable entity or block entity as a source that serializes to a CompoundTag. serialize
 * never throws: a null source, a missing registry or any exception gives an empty tag, and the
 * exception text goes to ForgeDranonor.debugMsg. A block entity needs its level's registry access
 * to save, so one without a level serializes to an empty tag.
 */
package com.dranonor.minecraft.forge.data;

import com.dranonor.minecraft.forge.ForgeDranonor;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface INBTSource<T> {

  Optional<T> source();

  CompoundTag serialize();

  static INBTSource<Entity> of(@Nullable Entity entity) {
    return new INBTSource<>() {
      @Override
      public Optional<Entity> source() {
        return Optional.ofNullable(entity);
      }

      @Override
      public CompoundTag serialize() {
        var compound = new CompoundTag();
        try {
          // saveWithoutId fills the given tag, so on failure a fresh tag is returned rather than
          // the partly written one.
          return source().map(s -> s.saveWithoutId(compound)).orElse(compound);
        } catch (Exception ex) {
          ForgeDranonor.debugMsg(ex.toString());
          return new CompoundTag();
        }
      }
    };
  }

  static INBTSource<BlockEntity> of(@Nullable BlockEntity blockEntity) {
    return new INBTSource<>() {
      @Override
      public Optional<BlockEntity> source() {
        return Optional.ofNullable(blockEntity);
      }

      @Override
      public CompoundTag serialize() {
        var compound = new CompoundTag();
        try {
          final Optional<RegistryAccess> registry = source().map(BlockEntity::getLevel).map(Level::registryAccess);
          // Empty unless both the block entity and its level are present.
          return registry.flatMap(reg -> source().map(src -> src.saveWithoutMetadata(reg))).orElse(compound);
        } catch (Exception ex) {
          ForgeDranonor.debugMsg(ex.toString());
          return compound;
        }
      }
    };
  }
}
