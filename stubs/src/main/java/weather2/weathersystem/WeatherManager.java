// Stand-in for Weather2's WeatherManager: the weather of one dimension (here only its wind).
package weather2.weathersystem;

import weather2.weathersystem.wind.WindManager;

public class WeatherManager {
    private final WindManager windManager = new WindManager();

    public WindManager getWindManager() {
        return windManager;
    }
}
