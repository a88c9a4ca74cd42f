/*
 * Tags a smoke-handling block with one of four kinds, offers tests for each kind and an activity
 * check at a position, and a lookup of nearby active exhaust pumps.
 */
package com.dranonor.minecraft.forge.blocks;

import com.dranonor.minecraft.forge.configs.ColorARGB;
import com.dranonor.minecraft.forge.configs.IForgeEnum;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;

public interface ISmokeContainer {

    enum Type implements IForgeEnum {CHIMNEY, VENT, PUMP, PIPE}

    @Deprecated
    ColorARGB getColor();

    Type getType();

    default boolean is(Type type) {
        return getType() == type;
    }

    default boolean isChimney() {
        return is(Type.CHIMNEY);
    }

    default boolean isVent() {
        return is(Type.VENT);
    }

    default boolean isPump() {
        return is(Type.PUMP);
    }

    default boolean isPipe() {
        return is(Type.PIPE);
    }

    boolean isActive(BlockGetter level, BlockPos pos);

    /**
     * The default gives an immutable empty list, so no pumps are found unless an implementation
     * supplies them.
     */
    default List<BlockPos> getClosestActiveExhaustPumps(LevelAccessor level, BlockPos pos) {
        return Collections.emptyList();
    }
}
