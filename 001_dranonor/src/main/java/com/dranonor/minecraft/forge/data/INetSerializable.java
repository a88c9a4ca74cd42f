package com.dranonor.minecraft.forge.data;

import net.minecraft.network.FriendlyByteBuf;

/**
 * A message field of this type is written and read by itself. readFrom is called on the field's
 * current value, so the field must be non-null in a freshly created message.
 */
public interface INetSerializable<T> {

    /**
     * Returns the value read, which is stored back into the field.
     */
    T readFrom(FriendlyByteBuf buf);

    void writeTo(FriendlyByteBuf buf);
}
