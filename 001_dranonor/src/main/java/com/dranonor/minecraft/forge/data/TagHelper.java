/*
 * Static helpers for reading and writing CompoundTag data. They map numeric tag ids to Types and
 * walk "/"-separated key paths through nested compounds. They also store vectors and block
 * positions as x/y/z sub-compounds, enums under their class's simple name, string arrays as
 * ListTags, and expand registry tags into their bound values.
 */
package com.dranonor.minecraft.forge.data;

import com.dranonor.common.CommonString;
import com.dranonor.minecraft.forge.math.Vect3d;
import com.dranonor.minecraft.forge.units.UnitId;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.StreamSupport;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public final class TagHelper {

    /**
     * The ids match NBT tag type ids. ORDINAL's 99 is Tag.TAG_ANY_NUMERIC, and isOrdinal treats it
     * and BYTE through DOUBLE (ids 1 to 6) as numeric.
     */
    public enum Types {
        NULL(0), BYTE(1), SHORT(2), INT(3), LONG(4), FLOAT(5), DOUBLE(6), BYTE$$(7), //
        STRING(8), LIST(9), COMPOUND(10), INT$$(11), LONG$$(12), ORDINAL(99);

        public final int id;

        Types(int id) {
            this.id = id;
        }

        public boolean isOrdinal() {
            return id == Tag.TAG_ANY_NUMERIC || (id >= Tag.TAG_BYTE && id <= Tag.TAG_DOUBLE);
        }

        @Override
        public String toString() {
            String text = name().toLowerCase(Locale.ROOT);
            // Numeric types print lower-case, such as "int". The other types pass through
            // CommonString.capitalizeFirstChar with "$$" replaced by "[]", so BYTE$$ is printed
            // with a "[]" suffix.
            return isOrdinal() ? text : CommonString.capitalizeFirstChar(text).replace("$$", "[]");
        }
    }

    enum UUIDKeys {
        m, l
    }

    /**
     * Its constant names are the keys used in the vector and block position sub-compounds.
     */
    enum Vec3Keys {
        x, y, z
    }

    public record KeyPathPair(String path, String key) {
        /**
         * Splits at the last "/". For example, "a/b/c" gives path "a/b" and key "c", while "c"
         * gives an empty path and key "c".
         */
        public static KeyPathPair parse(String str) {
            int pos = str.lastIndexOf("/");
            if (pos < 0) return new KeyPathPair("", str);
            return new KeyPathPair(str.substring(0, pos), str.substring(pos + 1));
        }
    }

    /**
     * An empty path returns the compound itself. Otherwise, each segment must name a compound
     * child, and any missing or non-compound segment gives empty.
     */
    public static Optional<CompoundTag> getNestedCompound(CompoundTag compound, String path) {
        if (path.isEmpty()) return Optional.of(compound);
        String[] split = path.split("/");
        for (String key : split) {
            Tag tag = compound.get(key);
            if (tag instanceof CompoundTag) compound = (CompoundTag) tag;
            else return Optional.empty();
        }
        return Optional.of(compound);
    }

    public static Optional<Tag> getTag(CompoundTag compound, KeyPathPair pair) {
        // The result is also empty when the path resolves but the key is absent, because get
        // returns null and Optional.map turns null into empty.
        return getNestedCompound(compound, pair.path).map(tag -> tag.get(pair.key));
    }

    public static Types getType(CompoundTag compound, String key) {
        // getTagType returns 0 for a missing key, so both missing keys and unlisted ids come out
        // as NULL.
        int id = compound.getTagType(key);
        for (var type : Types.values()) if (type.id == id) return type;
        return Types.NULL;
    }

    public static void putVect3d(CompoundTag compound, String key, Vect3d vec) {
        CompoundTag tag = new CompoundTag();
        tag.putDouble(Vec3Keys.x.name(), vec.x);
        tag.putDouble(Vec3Keys.y.name(), vec.y);
        tag.putDouble(Vec3Keys.z.name(), vec.z);
        compound.put(key, tag);
    }

    /**
     * A missing key reads as an empty compound whose doubles default to 0, which gives (0, 0, 0).
     */
    public static Vect3d getVect3d(CompoundTag compound, String key) {
        CompoundTag tag = compound.getCompound(key);
        return Vect3d.from(tag.getDouble(Vec3Keys.x.name()), //
            tag.getDouble(Vec3Keys.y.name()), tag.getDouble(Vec3Keys.z.name()));
    }

    public static void putBlockPos(CompoundTag compound, String key, BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.putInt(Vec3Keys.x.name(), pos.getX());
        tag.putInt(Vec3Keys.y.name(), pos.getY());
        tag.putInt(Vec3Keys.z.name(), pos.getZ());
        compound.put(key, tag);
    }

    /**
     * Like getVect3d, a missing key gives the origin BlockPos.
     */
    public static BlockPos getBlockPos(CompoundTag compound, String key) {
        CompoundTag tag = compound.getCompound(key);
        return new BlockPos(tag.getInt(Vec3Keys.x.name()), //
            tag.getInt(Vec3Keys.y.name()), tag.getInt(Vec3Keys.z.name()));
    }

    @Nullable
    public static <T extends Enum<T>> T getEnumValue(CompoundTag compound, Class<T> enumClass) {
        String name = compound.getString(enumClass.getSimpleName());
        return name.isEmpty() ? null : Enum.valueOf(enumClass, name);
    }

    public static <T extends Enum<T>> void putEnumValue(CompoundTag compound, T enumValue) {
        compound.putString(enumValue.getClass().getSimpleName(), enumValue.name());
    }

    public static String[] getStringArray(CompoundTag compound, String key) {
        // getList returns an empty list when the key is missing or holds a non-string list, so the
        // result is a zero-length array.
        ListTag  list = compound.getList(key, Types.STRING.id);
        int      size = list.size();
        String[] strs = new String[size];
        for (int index = 0; index < size; index++) strs[index] = list.getString(index);
        return strs;
    }

    public static void putStringArray(CompoundTag compound, String key, String... strs) {
        ListTag list = new ListTag();
        for (var str : strs) {
            StringTag tag = StringTag.valueOf(str);
            list.add(tag);
        }
        compound.put(key, list);
    }

    /**
     * Resolves the tag string to a ResourceLocation, finds the registry tag with that location,
     * and returns the values of its bound holders. An unknown tag gives an empty list.
     */
    public static <T> List<T> getByTag(String tag, DefaultedRegistry<T> registry) {
        ResourceLocation location = UnitId.from(tag).toResLoc();
        return registry.getTagNames()
            .filter(name -> name.location().equals(location))
            .map(registry::getTagOrEmpty)
            .flatMap(it -> StreamSupport.stream(it.spliterator(), false))
            .filter(Holder::isBound)
            .map(Holder::value)
            .toList();
    }

}
