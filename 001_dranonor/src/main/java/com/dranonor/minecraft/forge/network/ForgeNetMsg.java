/*
 * Base for network payloads whose contents are written and read by reflection. Every public field
 * that is not final, static or transient is sent in order of field name, provided its type is
 * INetSerializable, an enum, or has a registered reader/writer pair. register wires this
 * instance's encode and decode into a two-way codec under a payload type made once per message
 * class. Received messages run handle through the context's work queue, with the player and its
 * level. Registration and every send do nothing until enableSynchronization has been called, so
 * that call must come first.
 */
package com.dranonor.minecraft.forge.network;

import com.dranonor.minecraft.forge.ForgeDranonor;
import com.dranonor.minecraft.forge.configs.ColorARGB;
import com.dranonor.minecraft.forge.data.INetSerializable;
import com.dranonor.minecraft.forge.math.Vect3d;
import com.dranonor.minecraft.forge.units.UnitId;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public abstract class ForgeNetMsg<MSG extends ForgeNetMsg<MSG>> implements CustomPacketPayload
{
    /**
     * Shared by all message classes; nothing sets it back to false.
     */
    private static boolean synchronizationEnabled = false;

    public static void enableSynchronization() { synchronizationEnabled = true; }

    public void encode(MSG msg, FriendlyByteBuf buf)
    { msg.encodeTo(buf); }

    public MSG decode(FriendlyByteBuf buf)
    {
        MSG msg = create();
        msg.decodeFrom(buf);
        return msg;
    }

    /**
     * Supplies the empty instance that decode fills; any INetSerializable field must already hold
     * an object afterwards, because readField calls readFrom on the current value and stores its
     * result.
     */
    public abstract MSG create();
    /**
     * Runs on the receiving side with the level of the player tied to the payload context.
     */
    public abstract void handle(Level level, Player player);

    protected void consume(MSG msg, IPayloadContext ctx)
    { ctx.enqueueWork(() -> msg.handle(ctx.player().level(), ctx.player())); }

    private record FieldHandler<T>(IReader<T> reader, IWriter<T> writer)
    {}

    interface IWriter<T>
    { void write(T value, final FriendlyByteBuf buf); }

    interface IReader<T>
    { T read(final FriendlyByteBuf buf); }

    /**
     * Keyed by exact class: a field's declared type must equal a key, so a subclass of a
     * registered type finds no handler here.
     */
    private static final Map<Class<?>, FieldHandler<?>> fieldHandlers = new HashMap<>();
    /**
     * Per message class, its public fields sorted by name; encoding and decoding both use it, so
     * both walk the same order.
     */
    private static final Map<Class<?>, Field[]> fieldCache = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Type<? extends CustomPacketPayload>> msgTypes = new HashMap<>();


    static
    {
        addFieldHandler(byte.class, FriendlyByteBuf::readByte, (value, buf)->{ buf.writeByte(value); });
        addFieldHandler(short.class, FriendlyByteBuf::readShort, (value, buf)->{ buf.writeShort(value); });
        addFieldHandler(int.class, FriendlyByteBuf::readInt, (value, buf)->{ buf.writeInt(value); });
        addFieldHandler(long.class, FriendlyByteBuf::readLong, (value, buf)->{ buf.writeLong(value); });
        addFieldHandler(float.class, FriendlyByteBuf::readFloat, (value, buf)->{ buf.writeFloat(value); });
        addFieldHandler(double.class, FriendlyByteBuf::readDouble, (value, buf)->{ buf.writeDouble(value); });
        addFieldHandler(boolean.class, FriendlyByteBuf::readBoolean, (value, buf)->{ buf.writeBoolean(value); });
        addFieldHandler(char.class, FriendlyByteBuf::readChar, (value, buf)->{ buf.writeChar(value); });
        addFieldHandler(String.class, FriendlyByteBuf::readUtf, (string, buf)->{ buf.writeUtf(string); });
        addFieldHandler(CompoundTag.class, buf->buf.readNbt(), (compound, buf)->{ buf.writeNbt(compound); });
        addFieldHandler(BlockPos.class, buf->buf.readBlockPos(), (pos, buf)->{ buf.writeBlockPos(pos); });
        addFieldHandler(Vect3d.class, Vect3d::readFromByteBuf, Vect3d::writeToByteBuf);
        // Block states travel as the numeric id from Block.getId and come back through
        // Block.stateById.
        addFieldHandler(BlockState.class,
                    buf->Block.stateById(buf.readInt()),
                    (state, buf)->buf.writeInt(Block.getId(state))
        );
        addFieldHandler(ColorARGB.class, buf-> ColorARGB.from(buf.readInt()), (color, buf)->{ buf.writeInt(color.getARGB()); });
        addFieldHandler(Enum.class, null, (value, buf)->{ buf.writeInt(value.ordinal()); });
    }



    public Type<MSG> type()
    {
        // one payload type per message class, keyed by its registry name
        @SuppressWarnings("unchecked")
        Type<MSG> type = (Type<MSG>) msgTypes.computeIfAbsent(this.getClass(), key->
                new Type<MSG>(ForgeDranonor.getInstance().getNamespace().location( UnitId.getClassRegName(key) )));
        return type;
    }

    public void register(final PayloadRegistrar registrar)
    {
        // With synchronization off, no payload type is registered at all.
        if (synchronizationEnabled) {

            // The codec's decode goes through this registered instance, which builds each received
            // message with create().
            registrar.playBidirectional(type(),
                    StreamCodec.ofMember(
                            (msg, buffer) -> encode( msg, buffer ),
                            (buffer) -> decode(buffer)
                    ),
                    (msg, context) -> consume(msg, context)
            );
        }
    }

    // --------------- SEND TO ---------------

    public void sendToPlayer(ServerPlayer player)
    {
        if (synchronizationEnabled)
            PacketDistributor.sendToPlayer(player, this);
    }

    public void sendToServer()
    {
        if (synchronizationEnabled)
            PacketDistributor.sendToServer(this);
    }

    public void sendToAll()      // all synchronized players
    {
        if (synchronizationEnabled)
            PacketDistributor.sendToAllPlayers(this);
    }

    public void sendToAllInDimension(ServerLevel level)      // all synchronized players
    {
        if (synchronizationEnabled)
            PacketDistributor.sendToPlayersInDimension(level, this);
    }

    public void sendToAllAround(ServerLevel level, BlockPos pos, int dist) // all synchronized players around
    {
        if (synchronizationEnabled) {
            // Range is measured from the block's center; the null excluded player leaves no player
            // out.
            Vec3 center = pos.getCenter();
            PacketDistributor.sendToPlayersNear(
                                            level, null,
                                            center.x, center.y, center.z,
                                            dist, this
            );
        }
    }

    public void sendToAllObservingChunk(ServerLevel level, BlockPos pos)
    {
        if (synchronizationEnabled)
            PacketDistributor.sendToPlayersTrackingChunk(level, new ChunkPos(pos), this);
    }

    // --------- ENCODERS / DECODERS ---------

    protected final void decodeFrom(FriendlyByteBuf buf)
    {
        try {
            // Uses the same sorted field list and the same acceptField filter as encodeTo, so
            // fields are read back in exactly the order they were written; any failure, such as a
            // missing handler, is rethrown with this message in the text.
            Field[] classFields = getClassFields(this.getClass());
            for (Field field : classFields) {
                if (acceptField(field))
                    readField(field, buf);
            }
        }
        catch (Exception e)
        { throw new RuntimeException("Error at reading packet "+this, e); }
    }

    protected final void encodeTo(FriendlyByteBuf buf)
    {
        try {
            Field[] classFields = getClassFields(this.getClass());
            for (Field field : classFields) {
                if (acceptField(field))
                    writeField(field, buf);
            }
        }
        catch (Exception e)
        { throw new RuntimeException("Error at writing packet "+this, e); }
    }

    private static Field[] getClassFields(Class<?> clazz)
    {
        Field[] fields = fieldCache.get(clazz);
        if (fields == null) {
            // getFields gives only public fields, inherited ones included, in no set order;
            // sorting by name makes the order identical on both sides, e.g. TileSharedDataMsg
            // sends compound before pos. Concurrent first calls may each build and store an equal
            // array.
            fields = clazz.getFields();
            Arrays.sort(fields, Comparator.comparing(Field::getName));
            fieldCache.put(clazz, fields);
        }
        return fields;
    }

    // -----------  FIELD R/W  ------------

    private void writeField(Field field, final FriendlyByteBuf buf)
            throws IllegalArgumentException, IllegalAccessException
    {
        Class<?> type = field.getType();
        // A null in an INetSerializable or enum field makes the call below throw, which encodeTo
        // rethrows.
        Object value = field.get(this);

        // 1st priority: use INetSerializable instance if given
        if (INetSerializable.class.isAssignableFrom(type))
            ((INetSerializable) value).writeTo(buf);

            // 2nd priority: use ordinal value to serialize the enum
        else if (type.isEnum()) {
            int ordinal = ((Enum<?>) value).ordinal();
            buf.writeInt(ordinal);
        }

        // lastly: search appropriate field handler
        else {
            // Reached only for types acceptField found in the handler map, so the lookup does not
            // throw here.
            @SuppressWarnings("unchecked")
            FieldHandler<Object> handler = (FieldHandler<Object>) getFieldHandler(type);
            handler.writer.write(value, buf);
        }
    }

    private void readField(Field field, final FriendlyByteBuf buf)
            throws IllegalArgumentException, IllegalAccessException
    {
        Object value;
        Class<?> type = field.getType();
        // The current value is needed because INetSerializable fields are read through the
        // existing object, and what its readFrom returns is then stored.
        value = field.get(this);

        // 1st priority: load using INetSerializable instance if given
        if (INetSerializable.class.isAssignableFrom(type))
            value = ((INetSerializable) value).readFrom(buf);

            // 2nd priority: use ordinal value to deserialize the enum
        else if (type.isEnum()) {
            int ordinal = buf.readInt(); // can't use FieldHandler enum specific functions
            // For an enum with constants A, B, C, the int 1 gives B; an ordinal outside the array
            // throws, and decodeFrom rethrows it.
            value = type.getEnumConstants()[ordinal];
        }

        // lastly: search appropriate field handler
        else {
            FieldHandler<?> handler = getFieldHandler(type);
            value = handler.reader.read(buf);
        }

        // Every accepted field is overwritten, INetSerializable ones with the object readFrom
        // returned.
        field.set(this, value);
    }


    // -----------   HANDLERS   ------------

    private static FieldHandler<?> getFieldHandler(Class<?> clazz)
    {
        FieldHandler<?> handler = fieldHandlers.get(clazz);
        if (handler == null) {
            throw new RuntimeException("No R/W handler for  "+clazz);
        }
        return handler;
    }

    /**
     * A later call for the same class replaces the earlier pair.
     */
    public static <T> void addFieldHandler(Class<T> type,
                                                IReader<T> reader, IWriter<T> writer)
    {
        // enums ignores the reader / writer given
        fieldHandlers.put(type, new FieldHandler<T>(reader, writer));
    }

    private boolean acceptField(Field field)
            throws IllegalArgumentException, IllegalAccessException
    {
        Class<?> type = field.getType();
        int mods =  field.getModifiers();
        if (Modifier.isFinal(mods) ||
                Modifier.isStatic(mods) ||
                Modifier.isTransient(mods) )
            return false;

        if (INetSerializable.class.isAssignableFrom(type))
            return true;

        if (type.isEnum())
            return true;

        if (fieldHandlers.containsKey(type))
            return true;

        // Any other type is skipped without error, so on the receiving side it keeps whatever
        // create() gave it.
        return false;
    }
}
