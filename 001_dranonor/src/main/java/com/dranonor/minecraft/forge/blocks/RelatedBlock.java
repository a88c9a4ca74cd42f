/*
 * Makes a block that borrows its vanilla properties and sounds from another block named by a
 * UnitId. Properties takes the name and the id, and starts vanillaProps from the id's block
 * properties; the field is public and not final, so it can be changed before construction. The
 * constructor hands those properties to ForgeBlock and keeps the id. Sound lookups then use the
 * related block's first matched state when one exists, and ForgeBlock's sounds otherwise.
 */
package com.dranonor.minecraft.forge.blocks;

import com.dranonor.minecraft.forge.configs.UnitConfig;
import com.dranonor.minecraft.forge.units.IRelatedUnit;
import com.dranonor.minecraft.forge.units.RelatedUnit;
import com.dranonor.minecraft.forge.units.UnitId;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class RelatedBlock extends ForgeBlock implements IRelatedUnit {

    private final UnitId relatedBlockId;

    /**
     * T is the concrete Properties type, passed to RelatedUnit.Properties as selfClass.
     */
    public static class Properties<T extends Properties<T>> extends RelatedUnit.Properties<T> {

        public final String name;
        public BlockBehaviour.Properties vanillaProps;

        protected Properties(Class<T> selfClass, String name, UnitId relatedBlockId) {
            super(selfClass);
            this.name = name;
            this.id = relatedBlockId;
            this.vanillaProps = relatedBlockId.getBlockProperties();
        }

        public static RelatedBlock.Properties<?> of(String name, UnitId relatedBlockId) {
            return new RelatedBlock.Properties<>(RelatedBlock.Properties.class, name, relatedBlockId);
        }
    }

    public RelatedBlock(UnitConfig config, RelatedBlock.Properties<?> props) {
        super(config, props.vanillaProps);
        this.relatedBlockId = props.id;
    }

    @Override
    public UnitId getRelatedId() {
        return this.relatedBlockId;
    }

    @Nullable
    public BlockState getRelatedState() {
        // Null when there is no id or the id matches no state; exists reports this, and both sound
        // methods fall back to the inherited sound in that case.
        return getRelatedId() != null? getRelatedId().getFirstMatchedState() : null;
    }

    public boolean exists() {
        return getRelatedState() != null;
    }

    @Override
    public SoundType getSoundType(BlockState state) {
        return getRelatedState() != null?
                getRelatedState().getSoundType() : super.getSoundType(state);
    }

    @Override
    public SoundType getSoundType(BlockState state, LevelReader world, BlockPos pos, Entity entity) {
        // The positional form passes the world, position and entity to the related state, so the
        // borrowed sound can depend on where it is played.
        return getRelatedState() != null?
                getRelatedState().getSoundType(world, pos, entity) : super.getSoundType(state, world, pos, entity);
    }
}
