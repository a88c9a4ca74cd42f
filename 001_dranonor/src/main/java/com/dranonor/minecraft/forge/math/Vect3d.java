/*
 * Holds an immutable triple of doubles, built from raw coordinates or from Minecraft's Vec3, and
 * moves it through a FriendlyByteBuf as three doubles written and read in matching order.
 */
package com.dranonor.minecraft.forge.math;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

/**
 * Immutable 3-D vector of doubles.
 */
public class Vect3d
{
    public final double x;
    public final double y;
    public final double z;

    protected Vect3d(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vect3d from(double x, double y, double z)
    {
        return new Vect3d(x, y, z);
    }

    public static Vect3d from(Vec3 vec)
    {
        return new Vect3d(vec.x, vec.y, vec.z);
    }

    /**
     * Reads x, y and z in the order writeToByteBuf writes them.
     */
    public static Vect3d readFromByteBuf(FriendlyByteBuf buf)
    {
        return new Vect3d(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public void writeToByteBuf(FriendlyByteBuf buf)
    {
        // Each double takes eight bytes, so one vector adds 24 bytes to the buffer.
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
    }
}
