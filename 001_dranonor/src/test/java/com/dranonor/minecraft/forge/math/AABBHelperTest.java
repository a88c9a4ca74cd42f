/*
 * Tests the box helpers on a unit block with thickness 0.25. It checks the twelve edge bars, the
 * six face slabs, whether a box fully covers a given side, and that the walls are the four
 * horizontal faces.
 */
package com.dranonor.minecraft.forge.math;

import com.dranonor.minecraft.forge.blocks.ForgeBlock;

import java.util.HashSet;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Direction;
import net.minecraft.core.Direction.Axis;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AABBHelperTest {
    @Test
    void edgesFacesAndWallsOfABlock() {
        List<AABB> edges = AABBHelper.getEdges(0.25f);
        // Putting the edges in a set drops duplicates, so a size of twelve proves every edge box
        // is distinct.
        assertEquals(12, new HashSet<>(edges).size());
        for (AABB e : edges) {
            // Each edge has two sides of 0.25 and one full side of 1, sorted so the order of the
            // axes does not matter.
            assertEquals(List.of(0.25, 0.25, 1.0), Stream.of(Axis.values()).map(a -> e.max(a) - e.min(a)).sorted().toList());
            // Every minimum coordinate must be 0 or 0.75 (1 − 0.25), so each bar lies flush
            // against the cube's boundary.
            assertEquals(List.of(), Stream.of(Axis.values()).filter(a -> e.min(a) != 0 && e.min(a) != 0.75).toList());
        }
        assertEquals(new AABB(0, 0, 0, 1, 1, 1), ForgeBlock.FULL_BLOCK_AABB);
        for (Direction side : Direction.values()) {
            AABB face = AABBHelper.getFace(0.25f, side);
            // A face slab covers its own side but not the opposite one, while the whole block
            // covers every side.
            assertEquals(List.of(0.25, true, true, false), List.of(face.max(side.getAxis()) - face.min(side.getAxis()),
                    AABBHelper.isFullBlockingFace(face, side), AABBHelper.isFullBlockingFace(AABBHelper.BLOCK, side),
                    AABBHelper.isFullBlockingFace(face, side.getOpposite())));
        }
        assertEquals(AABBHelper.getFaces(0.25f, Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST), AABBHelper.getWalls(0.25f));
    }
}
