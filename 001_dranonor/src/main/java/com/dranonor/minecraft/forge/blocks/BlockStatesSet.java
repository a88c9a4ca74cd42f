package com.dranonor.minecraft.forge.blocks;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block states in insertion order. Blocks added as a whole are also listed on their own.
 */
public class BlockStatesSet implements Iterable<BlockState> {

    protected final Set<Block> blocks = new LinkedHashSet<>();
    protected final Set<BlockState> states = new LinkedHashSet<>();

    /**
     * Adds the block together with every one of its states.
     */
    public void add(Block block) {
        blocks.add(block);
        states.addAll(block.getStateDefinition().getPossibleStates());
    }

    public Collection<Block> getBlocksWithAllStates() {
        return Collections.unmodifiableSet(blocks);
    }

    /**
     * Yields every state in the set, the states of whole blocks included.
     */
    @Override
    public Iterator<BlockState> iterator() {
        return Collections.unmodifiableSet(states).iterator();
    }
}
