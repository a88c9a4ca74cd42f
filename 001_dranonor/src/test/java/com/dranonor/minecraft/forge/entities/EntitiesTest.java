/*
 * Checks ForgeEffect and BlockStateCarrier. The effect turns real-time intervals into tick
 * durations, controls visibility, decides on which ticks it applies and returns its ARGB color;
 * the carrier sits above its block position and keeps its block state through save and load.
 */
package com.dranonor.minecraft.forge.entities;

import com.dranonor.common.CommonTime;
import com.dranonor.minecraft.forge.configs.ColorARGB;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EntitiesTest {
    @Test
    void forgeEffect() {
        ForgeEffect effect = new ForgeEffect(MobEffectCategory.HARMFUL, ColorARGB.from(0x80FF0000)) {
            @Override
            public boolean applyEffectTick(LivingEntity entity, int amplifier) {
                return true;
            }
        };
        // 1.5 seconds at 20 ticks per second is 30 ticks.
        var shown = ForgeEffect.createInstance(Holder.direct(effect), CommonTime.Interval.seconds(1.5F), true);
        assertEquals(30, shown.getDuration());
        assertTrue(shown.isVisible());
        assertFalse(ForgeEffect.createInstance(Holder.direct(effect), CommonTime.Interval.millis(50), false).isVisible());
        // With amplifier 0 the effect applies at tick 10 but not at tick 7.
        assertTrue(effect.shouldApplyEffectTickThisTick(10, 0));
        assertFalse(effect.shouldApplyEffectTickThisTick(7, 0));
        // getColor returns the full ARGB value, alpha included.
        assertEquals(0x80FF0000, effect.getColor());
    }

    @Test
    void blockStateCarrier() {
        var type = EntityType.Builder.<BlockStateCarrier>of(BlockStateCarrier::new, MobCategory.MISC)
                .sized(0.5F, 0.5F).build("carrier");
        var level = new MinecraftServer().overworld();
        var state = Blocks.GLASS.defaultBlockState();
        var carrier = new BlockStateCarrier(type, level, new BlockPos(1, 2, 3), state);
        // Created at block y 2, the carrier stands 0.25 higher, at 2.25.
        assertEquals(2.25, carrier.getY());
        assertTrue(carrier.carriesSameBlock(Optional.of(Blocks.GLASS)));

        var loaded = type.create(level);
        // saveWithoutId followed by load on a fresh entity restores the carried state; an entity
        // with no state stays empty after the round trip.
        loaded.load(carrier.saveWithoutId(new CompoundTag()));
        assertEquals(Optional.of(state), loaded.getCarriedBlockState());
        var empty = type.create(level);
        empty.load(empty.saveWithoutId(new CompoundTag()));
        assertTrue(empty.carriesSameBlock(Optional.empty()));
    }
}
