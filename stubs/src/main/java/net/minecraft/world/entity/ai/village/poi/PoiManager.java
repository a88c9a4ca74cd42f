// Stand-in for Minecraft's PoiManager: finds points of interest among the blocks of its level.
package net.minecraft.world.entity.ai.village.poi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class PoiManager {
    private final Map<BlockPos, BlockState> blocks;
    private final List<PoiRecord> records = new ArrayList<>();

    public PoiManager(Map<BlockPos, BlockState> blocks) {
        this.blocks = blocks;
    }

    /** Brings the records in the square around pos up to date with the level's blocks. */
    public void ensureLoadedAndValid(LevelReader level, BlockPos pos, int radius) {
        // The records are rebuilt here from the block map, with only nether portal states counted;
        // the game's manager loads chunk sections.
        records.removeIf(record -> inSquare(record.getPos(), pos, radius));
        blocks.forEach((at, state) -> {
            if (inSquare(at, pos, radius) && PoiTypes.NETHER_PORTAL_HOLDER.value().is(state)) {
                records.add(new PoiRecord(at, PoiTypes.NETHER_PORTAL_HOLDER));
            }
        });
    }

    public Stream<PoiRecord> getInSquare(Predicate<Holder<PoiType>> typePredicate, BlockPos pos, int radius, Occupancy occupancy) {
        // Occupancy is ignored here; the game's manager filters records by it.
        return records.stream().filter(record -> inSquare(record.getPos(), pos, radius) && typePredicate.test(record.getPoiType()));
    }

    private static boolean inSquare(BlockPos at, BlockPos center, int radius) {
        return Math.abs(at.getX() - center.getX()) <= radius && Math.abs(at.getZ() - center.getZ()) <= radius;
    }

    public enum Occupancy {
        ANY
    }
}
