package com.dranonor.minecraft.forge.blocks;

import com.dranonor.common.IntBounds;
import com.dranonor.minecraft.forge.ForgeDranonor;
import com.dranonor.minecraft.forge.configs.Parsers;
import com.dranonor.minecraft.forge.units.UnitId;

import java.util.HashMap;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Maps block states to values. Entries given as a block id or tag cover every state they match.
 */
public class BlockStatesMap<V> extends HashMap<BlockState, V> {

    /**
     * Reads entries of the form "id,integer", with spaces allowed around the comma. Entries that
     * do not parse, lack the integer or match no block are logged and skipped. A later entry for
     * the same state replaces the earlier one.
     */
    public static BlockStatesMap<Integer> parseIntegers(String[] entries) {
        BlockStatesMap<Integer> map = new BlockStatesMap<>();
        Parsers.UnitId_OptInteger parser = new Parsers.UnitId_OptInteger(IntBounds.INTEGER, ",");
        for (String entry : entries) {
            String input = entry.trim();
            try {
                UnitId id = parser.getId(input);
                Integer value = parser.getInteger(input).orElseThrow(() -> new Exception("Missing integer"));
                BlockStatesSet states = id.getAllMatchedBlockStates();
                if (states == null) throw new Exception("No block matches " + id);
                for (BlockState state : states) {
                    map.put(state, value);
                }
            } catch (Exception e) {
                parser.logError(ForgeDranonor.getInstance(), "block state value", input, e);
            }
        }
        return map;
    }
}
