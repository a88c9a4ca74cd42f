package com.dranonor.minecraft.forge.math;

import com.dranonor.common.CommonTime;

import net.minecraft.world.level.Level;

/**
 * Immutable interval in game ticks. It keeps no state, so one instance can be shared by any
 * number of callers.
 */
public class GameTime
{
    public static final int TICKS_IN_SECOND = 20;

    private final long ticks;

    protected GameTime(long ticks)
    {
        this.ticks = ticks;
    }

    /**
     * 5 ticks.
     */
    public static GameTime quaterSecond()
    {
        return new GameTime(TICKS_IN_SECOND / 4);
    }

    public static GameTime seconds(int seconds)
    {
        return new GameTime((long) seconds * TICKS_IN_SECOND);
    }

    /**
     * True on every game tick that is a multiple of the interval, so it holds once per interval
     * for the whole of that tick. An interval of 0 ticks would throw ArithmeticException.
     */
    public boolean pastIn(Level level)
    {
        return level.getGameTime() % ticks == 0;
    }

    /**
     * Rounded to whole ticks, e.g. 1.5 seconds gives 30.
     */
    public static long inServerTicks(CommonTime.Interval interval)
    {
        return Math.round(interval.inSeconds() * TICKS_IN_SECOND);
    }
}
