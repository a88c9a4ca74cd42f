/*
 * Builds boxes inside the unit block cube, 0 to 1 on each axis: thin slabs against chosen faces
 * and the twelve thin bars along the cube's edges. It also tests whether a box spans a whole face.
 * The thickness width sets how far a slab or bar reaches in. Its complement, 1 - width, is the
 * offset that pushes a slab or bar against the far side.
 */
package com.dranonor.minecraft.forge.math;

import com.dranonor.minecraft.forge.blocks.ForgeBlock;
import com.dranonor.minecraft.forge.world.GameWorld;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class AABBHelper
{
    /**
     * Empty box at the origin, returned by getFace when the direction matches no case.
     */
    public static final AABB ZERO = new AABB(0, 0, 0, 0, 0, 0);
    public static final AABB BLOCK = ForgeBlock.FULL_BLOCK_AABB;
    public static final int BLOCK_SIZE = 1;

    public static List<AABB> getEdges(float width)
    {
        float d = width;
        // Bars are width thick on the two cross axes and are moved by 1 - width to reach the far
        // corners; with width 0.125 the X bar moved by (0, 0.875, 0) spans y from 0.875 to 1.
        float _d = 1- width;
        AABB X = new AABB(0, 0, 0, 1, d, d);
        AABB Y = new AABB(0, 0, 0, d, 1, d);
        AABB Z = new AABB(0, 0, 0, d, d, 1);

        AABB []AABB_X = {
                        X.move(0, 0, 0),
                        X.move(0, _d, 0),
                        X.move(0, 0, _d),
                        X.move(0, _d,_d) };

        AABB []AABB_Y = {
                        Y.move(0, 0, 0),
                        Y.move(_d, 0, 0),
                        Y.move(0, 0, _d),
                        Y.move(_d, 0,_d) };

        AABB []AABB_Z = {
                        Z.move(0, 0, 0),
                        Z.move(0, _d, 0),
                        Z.move(_d, 0, 0),
                        Z.move(_d, _d,0) };

        // Twelve boxes in fixed order: four bars along X, then four along Y, then four along Z.
        List<AABB> edges = new ArrayList<AABB>();
        Collections.addAll(edges, AABB_X);
        Collections.addAll(edges, AABB_Y);
        Collections.addAll(edges, AABB_Z);
        return edges;
    }

    public static AABB getFace(float width, Direction facing)
    {
        float d = width;
        float _d = 1- width;
        // Each slab is width deep against the named side; UP with width 0.25 gives y from 0.75 to
        // 1.
        switch (facing)
        {
            case DOWN:  return new AABB(0, 0, 0,  1,  d, 1);
            case UP:    return new AABB(0,_d, 0,  1,  1, 1);
            case EAST:  return new AABB(_d, 0, 0,  1, 1, 1);
            case NORTH: return new AABB(0, 0, 0,  1,  1, d);
            case SOUTH: return new AABB(0, 0,_d,  1,  1, 1);
            case WEST:  return new AABB(0, 0, 0,   d, 1, 1);
            default: return ZERO;
        }
    }

    /**
     * One slab per given direction, in the given order; duplicates repeat, and no directions give
     * an empty list.
     */
    public static List<AABB> getFaces(float width, Direction... facings)
    {
        List<AABB> list = new ArrayList<>();
        for (Direction facing : facings)
            list.add(getFace(width, facing));
        return list;
    }


    public static List<AABB> getWalls(float width)
    { return getFaces(width, GameWorld.Directions.CLOCKWISE_HORIZONTALS); }

    /**
     * Only the two extents across the axis are checked, not the position, so a 1 by 1 box with z
     * from 0.4 to 0.5 passes for axis Z; null fails.
     */
    public static boolean isFullBlockingPane(AABB aabb, Direction.Axis axis)
    {
        if (aabb == null)
            return false;

        switch (axis)
        {
            case X: if ((aabb.maxY-aabb.minY) >= 1 && (aabb.maxZ-aabb.minZ) >= 1) return true; break;
            case Y: if ((aabb.maxX-aabb.minX) >= 1 && (aabb.maxZ-aabb.minZ) >= 1) return true; break;
            case Z: if ((aabb.maxY-aabb.minY) >= 1 && (aabb.maxX-aabb.minX) >= 1) return true; break;
        }
        return false;
    }


    public static boolean isFullBlockingFace(AABB aabb, Direction facing)
    {
        // Beyond spanning the face, the box must touch that side: min exactly 0 for negative
        // directions such as NORTH, max exactly 1 for positive ones.
        if (isFullBlockingPane(aabb, facing.getAxis())) {

            boolean neg = (facing.getAxisDirection() == Direction.AxisDirection.NEGATIVE);
            switch (facing.getAxis())
            {
                case X: return neg? aabb.minX== 0:aabb.maxX== 1;
                case Y: return neg? aabb.minY== 0:aabb.maxY== 1;
                case Z: return neg? aabb.minZ== 0:aabb.maxZ== 1;
            }
        }
        return false;
    }
}
