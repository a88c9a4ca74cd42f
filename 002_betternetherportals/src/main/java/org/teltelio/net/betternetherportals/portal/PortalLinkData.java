/*
 * Keeps two-way links between portal root positions, possibly in different dimensions, as saved
 * data. Each endpoint is encoded by key as a "dimension|x,y,z" string, and the map stores both
 * directions so either end finds its partner with one lookup. link first removes any existing link
 * of either endpoint, so each endpoint has at most one partner. save and load write and read the
 * map as a list of from/to compound entries. Lookups parse the stored partner back and return
 * empty when it cannot be parsed.
 */
package org.teltelio.net.betternetherportals.portal;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

import org.teltelio.net.betternetherportals.Constants;

public class PortalLinkData extends SavedData {
    /**
     * The data always lives in the overworld's storage, whichever dimensions the linked portals
     * are in.
     */
    private static final String DATA_NAME = Constants.MOD_ID + "_links";

    /**
     * Creates an empty instance when nothing is stored yet and uses load when a saved copy exists.
     */
    public static final Factory<PortalLinkData> FACTORY =
            new Factory<>(PortalLinkData::new, PortalLinkData::load, DataFixTypes.LEVEL);

    private final Map<String, String> links = new HashMap<>();

    public static PortalLinkData get(MinecraftServer server) {
        // computeIfAbsent returns the cached instance after the first call, so all callers share
        // one map.
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public static PortalLinkData load(CompoundTag tag, HolderLookup.Provider lookup) {
        PortalLinkData data = new PortalLinkData();
        // A tag without "links" yields an empty list, so the data loads with no links.
        ListTag entries = tag.getList("links", Tag.TAG_COMPOUND);
        for (int i = 0; i < entries.size(); i++) {
            CompoundTag entry = entries.getCompound(i);
            // If a "from" key appears twice, the later entry wins.
            data.links.put(entry.getString("from"), entry.getString("to"));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
        ListTag entries = new ListTag();
        for (Map.Entry<String, String> link : links.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.putString("from", link.getKey());
            entry.putString("to", link.getValue());
            entries.add(entry);
        }
        tag.put("links", entries);
        return tag;
    }

    public Optional<BlockPos> getLinkedPos(
            ResourceKey<Level> fromDim, BlockPos fromPortalRoot, ResourceKey<Level> toDim) {
        // A stored partner in a different dimension counts as no link. For example, a portal
        // linked into the nether, queried with the overworld as toDim, returns empty.
        String linked = links.get(key(fromDim, fromPortalRoot));
        if (linked == null) {
            return Optional.empty();
        }

        Parsed parsed = parse(linked);
        if (parsed == null || !parsed.dimension.equals(toDim)) {
            return Optional.empty();
        }
        return Optional.of(parsed.pos);
    }

    public Optional<PortalRef> getLinkedRef(ResourceKey<Level> fromDim, BlockPos fromPortalRoot) {
        String linked = links.get(key(fromDim, fromPortalRoot));
        if (linked == null) {
            return Optional.empty();
        }

        Parsed parsed = parse(linked);
        return parsed == null ? Optional.empty() : Optional.of(new PortalRef(parsed.dimension, parsed.pos));
    }

    public void link(
            ResourceKey<Level> dimA,
            BlockPos posA,
            ResourceKey<Level> dimB,
            BlockPos posB
    ) {
        String keyA = key(dimA, posA);
        String keyB = key(dimB, posB);
        // Example: with A↔B stored, link(A, C) first removes both the A and B entries, so B is not
        // left pointing at A, then stores A↔C. C's old partner is cleared the same way.
        unlinkKey(keyA);
        unlinkKey(keyB);
        links.put(keyA, keyB);
        links.put(keyB, keyA);
        // Marks the data dirty so the changed map is written on the next save.
        setDirty();
    }

    private void unlinkKey(String key) {
        String other = links.remove(key);
        if (other != null) {
            links.remove(other);
        }
    }

    public static String key(ResourceKey<Level> dim, BlockPos pos) {
        // For example, the nether with position (8, 64, -3) gives "minecraft:the_nether|8,64,-3";
        // the minus sign survives because only commas split the coordinates.
        return dim.location() + "|" + pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }

    private static Parsed parse(String key) {
        // A missing separator, an invalid dimension id, a coordinate count other than three or a
        // non-numeric coordinate all yield null, which callers turn into an empty result.
        int sep = key.indexOf('|');
        if (sep < 0) {
            return null;
        }

        ResourceLocation dimId = ResourceLocation.tryParse(key.substring(0, sep));
        if (dimId == null) {
            return null;
        }

        String[] coords = key.substring(sep + 1).split(",");
        if (coords.length != 3) {
            return null;
        }

        try {
            BlockPos pos = new BlockPos(
                    Integer.parseInt(coords[0]),
                    Integer.parseInt(coords[1]),
                    Integer.parseInt(coords[2])
            );
            return new Parsed(ResourceKey.create(Registries.DIMENSION, dimId), pos);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public record PortalRef(ResourceKey<Level> dimension, BlockPos pos) {
        /**
         * Matches only when both the dimension and the root position are equal.
         */
        public boolean matches(ResourceKey<Level> dim, BlockPos root) {
            return dimension.equals(dim) && pos.equals(root);
        }
    }

    private record Parsed(ResourceKey<Level> dimension, BlockPos pos) {
    }
}
