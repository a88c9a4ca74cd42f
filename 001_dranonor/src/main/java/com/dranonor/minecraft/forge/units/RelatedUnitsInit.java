package com.dranonor.minecraft.forge.units;

import com.dranonor.minecraft.forge.blocks.BlockStatesSet;
import com.dranonor.minecraft.forge.configs.IForgeEnum;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;

/**
 * Units bound to the blocks, items and fluids that their related ids match. onPostInit runs once after common setup, on the main thread. Attaching runs again on every tag
 * reload, since related ids may be tags.
 */
public abstract class RelatedUnitsInit<T extends IRelatedUnit, E extends Enum<?> & IForgeEnum> extends UnitsInit<T>
{
    protected final Map<BlockState, T> states = new ConcurrentHashMap<>();
    protected final Map<Item, T> items = new ConcurrentHashMap<>();
    protected final Map<Fluid, T> fluids = new ConcurrentHashMap<>();

    public RelatedUnitsInit(AbstractForgeMod mod, Class<E> builtIn)
    {
        super(mod);

        mod.getModEventBus().addListener((FMLCommonSetupEvent event) -> event.enqueueWork(this::onPostInit));
        // In single player the client's tag update is skipped, as the server's has attached
        // already.
        NeoForge.EVENT_BUS.addListener((TagsUpdatedEvent event) -> {
            if (event.shouldUpdateStaticData()) {
                attachToStates();
            }
        });
    }

    protected void clearAttachedStates()
    {
        states.clear();
        items.clear();
        fluids.clear();
    }

    protected abstract void attachToStates();

    /**
     * A later unit for the same state, item or fluid replaces the earlier one. Units without a
     * related id, or whose id matches nothing, attach to nothing.
     */
    protected void attachToBlockStates(T unit)
    {
        UnitId id = unit.getRelatedId();
        BlockStatesSet matched = id != null ? id.getAllMatchedBlockStates() : null;
        if (matched != null) {
            // Iterating the set yields the states of whole blocks as well.
            for (BlockState state : matched) {
                states.put(state, unit);
            }
        }
    }

    protected void attachToItemStates(T unit)
    {
        UnitId id = unit.getRelatedId();
        Collection<Item> matched = id != null ? id.getAllMatchedItems() : null;
        if (matched != null) {
            matched.forEach(item -> items.put(item, unit));
        }
    }

    protected void attachToFluids(T unit)
    {
        UnitId id = unit.getRelatedId();
        Collection<Fluid> matched = id != null ? id.getAllMatchedFluids() : null;
        if (matched != null) {
            matched.forEach(fluid -> fluids.put(fluid, unit));
        }
    }

    /**
     * A unit attached to the state itself comes first; otherwise the unit attached to the
     * state's fluid, so waterlogged blocks match a water unit as well.
     */
    public Optional<T> get(BlockState state)
    {
        T unit = states.get(state);
        return Optional.ofNullable(unit != null ? unit : fluids.get(state.getFluidState().getType()));
    }

    public void onPostInit() {
        attachToStates();
    }
}
