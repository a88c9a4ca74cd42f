// Stand-in for Weather2's ServerTickHandler: the server's weather manager of each dimension.
package weather2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import weather2.weathersystem.WeatherManager;

public final class ServerTickHandler {
    private static final Map<ResourceKey<Level>, WeatherManager> MANAGERS = new ConcurrentHashMap<>();

    private ServerTickHandler() {
    }

    /** Weather2 makes one when the dimension's level loads; the stand-in makes it on first use. */
    public static WeatherManager getWeatherManagerFor(ResourceKey<Level> dimension) {
        return MANAGERS.computeIfAbsent(dimension, key -> new WeatherManager());
    }
}
