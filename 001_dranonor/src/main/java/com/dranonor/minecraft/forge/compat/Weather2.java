/*
 * Reads wind from the Weather2 mod through reflection. The constructor looks up the tick handlers
 * and the weather and wind managers. The client tick handler is looked up only on a client
 * distribution, so on a dedicated server the client weather accessor is null. getWindAt chooses
 * the client or server weather manager by the level's side, reads the wind force Vec3 at the
 * position, and wraps it as a StaticWind. Any failure is logged and gives an empty Optional.
 */
package com.dranonor.minecraft.forge.compat;

import com.dranonor.minecraft.forge.ForgeDranonor;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.math.Vect3d;
import com.dranonor.minecraft.forge.world.IWind;
import com.dranonor.minecraft.forge.world.Wind;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.util.Lazy;

public final class Weather2 {


    private static final Lazy<Optional<Weather2>> INSTANCE = AbstractForgeMod.singletonInstance("weather2", Weather2.class);

    public static Optional<Weather2> getInstance() {
        return INSTANCE.get();
    }

    private final Method getServerWeatherManager;
    private final Method getClientWeatherManager;
    private final Method getWindManager;
    private final Method getWindForce;


    private Weather2() throws ClassNotFoundException, NoSuchMethodException {
        // Looking up ClientTickHandler only on the client avoids a ClassNotFoundException on a
        // dedicated server, where that class is not expected.
        boolean isClient = FMLEnvironment.dist.isClient();
        Class<?> serverTickHandler = Class.forName("weather2.ServerTickHandler");
        Class<?> clientTickHandler = isClient ? Class.forName("weather2.ClientTickHandler") : null;
        Class<?> weatherManager = Class.forName("weather2.weathersystem.WeatherManager");
        Class<?> windManager = Class.forName("weather2.weathersystem.wind.WindManager");

        this.getServerWeatherManager = serverTickHandler.getMethod("getWeatherManagerFor", ResourceKey.class);
        this.getClientWeatherManager = isClient ? clientTickHandler.getMethod("getClientWeather") : null;
        this.getWindManager = weatherManager.getMethod("getWindManager");
        this.getWindForce = windManager.getMethod("getWindForce", BlockPos.class);
    }


    /**
     * On the client side it uses the single client weather manager whatever the level's dimension;
     * the server side looks up the manager by dimension key.
     */
    private Vec3 getWindForce(Level level, BlockPos pos) throws InvocationTargetException, IllegalAccessException {
        Object weatherManager = level.isClientSide()
            ? this.getClientWeatherManager.invoke(null)
            : this.getServerWeatherManager.invoke(null, level.dimension());
        Object windManager = this.getWindManager.invoke(weatherManager);
        return (Vec3) this.getWindForce.invoke(windManager, pos);
    }


    /**
     * Each call wraps the current force in a new StaticWind, so the returned value does not change
     * as the wind changes.
     */
    public Optional<IWind> getWindAt(Level level, BlockPos pos) {
        try {
            Vec3 windForce = getWindForce(level, pos);
            Wind.StaticWind wind = new Wind.StaticWind(Vect3d.from(windForce));
            return Optional.of(wind);
        } catch (Exception e) {
            ForgeDranonor.debugMsg(e.toString());
        }
        return Optional.empty();
    }


}
