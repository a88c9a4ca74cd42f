/*
 * Registers a mod's objects of one registry type through a DeferredRegister, recording each one as
 * a unit of this initializer as well. The constructor creates the register for the mod's id,
 * attaches it to the mod event bus and listens for RegisterEvent, passing only this registry's
 * events on to onRegistration. Every register overload ends in the Supplier form, taking the name
 * either from a string or from another holder's id path.
 */
package com.dranonor.minecraft.forge.units;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.common.util.Lazy;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

public class RegistryObjectsInit<O> extends UnitsInit<O>
{
    protected final ResourceKey<? extends Registry<O>> registryKey;
    protected final DeferredRegister<O> deferredRegister;

    public RegistryObjectsInit(AbstractForgeMod mod, Registry<O> registry) {
        this(mod, registry.key());
    }

    protected RegistryObjectsInit(AbstractForgeMod mod, ResourceKey<? extends Registry<O>> registryKey)
    {
        super(mod);
        this.registryKey = registryKey;
        this.deferredRegister = DeferredRegister.create(registryKey, mod.getId());
        // This has to happen during mod construction, before the registry events fire, or the
        // entries are never added.
        this.deferredRegister.register(mod.getModEventBus());

        mod.getModEventBus().addListener((RegisterEvent event) -> {
            // RegisterEvent fires once per registry, so events for other registries are filtered
            // out here.
            if (registryKey.equals(event.getRegistryKey())) {
                onRegistration(event);
            }
        });
    }

    public <U extends O> DeferredHolder<O, U> register(String name, Supplier<U> supplier)
    {
        // The same Lazy recorded as a unit is handed to the DeferredRegister, so both share one
        // instance once it is created.
        Lazy<U> unit = addUnit(name, supplier);

        return deferredRegister.register(name, unit);
    }

    public <U extends O> DeferredHolder<O, U> register(String name, Function<String, U> nameToUnit)
    {
        return register(name, () -> nameToUnit.apply(name));
    }

    public <U extends O, R> DeferredHolder<O, U> register(DeferredHolder<? super R, R> registryObject, Function<R, U> objectToUnit)
    {
        // Reuses the other holder's path: a holder with id ns:copper_ore makes this object
        // register as copper_ore in this mod's namespace.
        String name = registryObject.getId().getPath();
        return register(name, () -> objectToUnit.apply(registryObject.get()));
    }

    public <U extends O, R> DeferredHolder<O, U> register(DeferredHolder<? super R, R> registryObject, BiFunction<String, R, U> nameObjectToUnit)
    {
        String name = registryObject.getId().getPath();
        return register(name, () -> nameObjectToUnit.apply(name, registryObject.get()));
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void onRegistration(RegisterEvent event) { }
}
