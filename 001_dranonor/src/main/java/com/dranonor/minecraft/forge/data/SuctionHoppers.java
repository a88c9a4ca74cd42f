/*
 * Keeps a configurable list of "blockId, range" entries that say which blocks act as suction
 * hoppers and how far they reach. Entries are checked when the config is read. loadData parses
 * them into a BlockStatesMap, and the lookups read only that map, so they see an empty map until
 * loadData has run.
 */
package com.dranonor.minecraft.forge.data;

import com.dranonor.common.IntBounds;
import com.dranonor.minecraft.forge.blocks.BlockStatesMap;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.units.UnitId;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ModConfigSpec;

public class SuctionHoppers implements IReloadableData {

    protected ModConfigSpec.ConfigValue<List<? extends String>> configValues;
    protected BlockStatesMap<Integer>                           states = new BlockStatesMap<>();

    public SuctionHoppers(AbstractForgeMod.ConfigValueBuilder builder, String comment, String[] defaultValues) {
        this.configValues = builder
            .comment(comment)
            .defineList("suctionHoppers", defaultValues, str -> {
                try {
                    String[] split = str.split(",");
                    if (UnitId.from(split[0].trim()).isEmpty()) return false;

                    int range = Integer.parseInt(split[1].trim());
                    if (IntBounds.between(1, 64).encloses(range)) return true;
                } catch (Exception e) {
                    return false;
                }
                return false;
            });
    }

    public boolean containsKey(BlockState state) {
        return states.containsKey(state);
    }

    /**
     * Returns empty for states that no loaded entry covers.
     */
    public Optional<Integer> getSuctionRange(BlockState state) {
        return Optional.ofNullable(states.get(state));
    }

    @Override
    public void loadData() {
        // Replaces the whole map, so a config reload drops entries that were removed from the
        // list.
        states = BlockStatesMap.parseIntegers(configValues.get().toArray(new String[0]));
    }

}
