package com.dranonor.minecraft.forge.entities;

import com.dranonor.common.CommonTime;
import com.dranonor.minecraft.forge.configs.ColorARGB;
import com.dranonor.minecraft.forge.math.GameTime;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * Base for mob effects that takes its colour from a ColorARGB. createInstance builds an instance
 * from a duration. Effect ticks are gated to every getUpdateInterval ticks, five by default.
 */
public abstract class ForgeEffect extends MobEffect {

    public static MobEffectInstance createInstance(Holder<MobEffect> effectHolder, CommonTime.Interval duration, boolean visible) {
        // The cast to int truncates the tick count; the instance gets amplifier 0, ambient false
        // and the given visibility.
        int ticks = (int) GameTime.inServerTicks(duration);
        return new MobEffectInstance(effectHolder, ticks, 0, false, visible);
    }

    protected ForgeEffect(MobEffectCategory type, ColorARGB liquidColor) {
        super(type, liquidColor.getARGB());
    }

    public abstract boolean applyEffectTick(LivingEntity entity, int amplifier);

    public boolean shouldApplyEffectTickThisTick(int ticksLeft, int amplifier) {
        // With the default interval of 5, ticks 100, 95 and 90 apply and 97 does not; the
        // amplifier is ignored, and getUpdateInterval must not return 0.
        return ticksLeft % getUpdateInterval() == 0;
    }

    public int getUpdateInterval() {
        return 5;
    }
}
