// Stand-in for Minecraft's LevelTicks: the scheduled ticks of one kind in a level, run in order once due.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;

public class LevelTicks<T> {
    private final List<ScheduledTick<T>> scheduled = new ArrayList<>();

    public void schedule(ScheduledTick<T> tick) {
        if (!hasScheduledTick(tick.pos(), tick.type())) {
            scheduled.add(tick);
        }
    }

    public boolean hasScheduledTick(BlockPos pos, T type) {
        return scheduled.stream().anyMatch(tick -> tick.pos().equals(pos) && tick.type() == type);
    }

    /**
     * Equal trigger ticks run in scheduling order here; Minecraft also sorts by priority, which
     * this stub lacks.
     */
    public void tick(long gameTime, int maxAllowedTicks, BiConsumer<BlockPos, T> ticker) {
        List<ScheduledTick<T>> due = scheduled.stream().filter(tick -> tick.triggerTick() <= gameTime)
                .sorted(Comparator.comparingLong(ScheduledTick::triggerTick)).limit(maxAllowedTicks).toList();
        scheduled.removeAll(due);
        due.forEach(tick -> ticker.accept(tick.pos(), tick.type()));
    }
}
