// Stand-in for Minecraft's NbtIo: binary NBT as sent over the network (type id, then payload, no root name).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {
    }

    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        tag.write(output);
    }

    /** Simplified: no NbtAccounter. */
    public static Tag readAnyTag(DataInput input) throws IOException {
        return readTag(input.readByte(), input);
    }

    private static Tag readTag(byte id, DataInput input) throws IOException {
        switch (id) {
            case Tag.TAG_END:
                return EndTag.INSTANCE;
            case Tag.TAG_BYTE:
                return ByteTag.valueOf(input.readByte());
            case Tag.TAG_INT:
                return IntTag.valueOf(input.readInt());
            case Tag.TAG_FLOAT:
                return FloatTag.valueOf(input.readFloat());
            case Tag.TAG_DOUBLE:
                return DoubleTag.valueOf(input.readDouble());
            case Tag.TAG_STRING:
                return StringTag.valueOf(input.readUTF());
            case Tag.TAG_LIST:
                // A zero element type with a positive count reads as end tags; Minecraft rejects
                // it.
                byte type = input.readByte();
                ListTag list = new ListTag();
                for (int i = input.readInt(); i > 0; i--) {
                    list.add(readTag(type, input));
                }
                return list;
            case Tag.TAG_COMPOUND:
                CompoundTag compound = new CompoundTag();
                for (byte entryId = input.readByte(); entryId != Tag.TAG_END; entryId = input.readByte()) {
                    String key = input.readUTF();
                    compound.put(key, readTag(entryId, input));
                }
                return compound;
            // Short, long and array ids also fail here, though Minecraft reads them.
            default:
                throw new IOException("Invalid tag id: " + id);
        }
    }
}
