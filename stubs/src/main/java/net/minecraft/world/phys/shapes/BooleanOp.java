// Stand-in for Minecraft's BooleanOp: how two shapes are joined, cell by cell.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    BooleanOp NOT_SAME = (first, second) -> first != second;
    BooleanOp ONLY_SECOND = (first, second) -> second && !first;

    boolean apply(boolean first, boolean second);
}
