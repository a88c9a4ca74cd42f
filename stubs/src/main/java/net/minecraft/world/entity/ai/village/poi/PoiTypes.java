// Stand-in for Minecraft's PoiTypes: the nether portal point of interest.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class PoiTypes {
    public static final ResourceKey<PoiType> NETHER_PORTAL =
            ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, ResourceLocation.withDefaultNamespace("nether_portal"));
    /**
     * Not registered here, unlike the game's types, which are held in a registry.
     */
    static final Holder.Reference<PoiType> NETHER_PORTAL_HOLDER = new Holder.Reference<>(NETHER_PORTAL,
            new PoiType(Set.copyOf(Blocks.NETHER_PORTAL.getStateDefinition().getPossibleStates())));

    private PoiTypes() {
    }
}
