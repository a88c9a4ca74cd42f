/*
 * Checks that Weather2 reads wind from the weather manager that belongs to the level being asked
 * about: one manager per server dimension, and the client weather for a client level. Speeds and
 * angles are set directly on each manager's wind fields, then read back through both
 * Weather2.getWindAt and GameWorld.getWindAt. Setup reuses CuriosAPITest.start, which must run
 * before the weather handlers are used.
 */
package com.dranonor.minecraft.forge.compat;

import com.dranonor.minecraft.forge.world.GameWorld;
import com.dranonor.minecraft.forge.world.Wind;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import weather2.ClientTickHandler;
import weather2.ServerTickHandler;
import weather2.weathersystem.wind.WindManager;

import static com.dranonor.minecraft.forge.compat.InterfaceProxyTest.log;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class Weather2Test {
    @BeforeAll
    static void start() throws Exception {
        CuriosAPITest.start();
    }

    /** Calm for later client tests. */
    @AfterAll
    static void calm() {
        ClientTickHandler.getClientWeather().getWindManager().windSpeedGlobal = 0;
    }

    @Test
    void windComesFromTheWeatherManagerOfTheLevel() {
        WindManager nether = ServerTickHandler.getWeatherManagerFor(Level.NETHER).getWindManager();
        // Angle 90 with speed 2 makes the nether wind measure 2 toward west; the end and client
        // managers are only given speeds, and their full speed shows toward south.
        nether.windAngleGlobal = 90;
        nether.windSpeedGlobal = 2;
        ServerTickHandler.getWeatherManagerFor(Level.END).getWindManager().windSpeedGlobal = 3;
        ClientTickHandler.getClientWeather().getWindManager().windSpeedGlobal = 4;
        MinecraftServer server = new MinecraftServer();
        BlockPos pos = new BlockPos(5, 64, -7);
        Weather2 weather = Weather2.getInstance().orElseThrow();
        // Weather2 returns its wind as a StaticWind.
        assertInstanceOf(Wind.StaticWind.class, weather.getWindAt(server.getLevel(Level.NETHER), pos).orElseThrow());
        assertEquals(2, GameWorld.getWindAt(server.getLevel(Level.NETHER), pos).getStrengthIn(Direction.WEST));
        assertEquals(3, GameWorld.getWindAt(server.getLevel(Level.END), pos).getStrengthIn(Direction.SOUTH));
        // A client level for the end dimension reads the client weather's speed 4, not the server
        // end manager's 3.
        ClientLevel client = new ClientLevel(Level.END, new DimensionType(1));
        assertEquals(4, GameWorld.getWindAt(client, pos).getStrengthIn(Direction.SOUTH));
        // With a null level Weather2 logs a NullPointerException and returns empty, while
        // GameWorld.getWindAt still gives a wind of strength 0 instead of failing.
        assertTrue(log(() -> assertTrue(weather.getWindAt(null, pos).isEmpty())).contains("NullPointerException"));
        assertEquals(0, GameWorld.getWindAt(null, pos).getStrengthIn(Direction.SOUTH));
    }
}
