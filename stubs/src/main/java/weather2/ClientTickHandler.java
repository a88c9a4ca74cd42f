// Stand-in for Weather2's ClientTickHandler: the one weather manager of the client's level.
package weather2;

import weather2.weathersystem.WeatherManager;

public final class ClientTickHandler {
    private static final WeatherManager WEATHER = new WeatherManager();

    private ClientTickHandler() {
    }

    public static WeatherManager getClientWeather() {
        return WEATHER;
    }
}
