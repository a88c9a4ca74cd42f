/*
 * Builds two identical property groups whose properties are defined into a fresh config spec. It
 * then changes the server group's config values, copies them to the client group through a
 * compound tag, and resets the client to its own config.
 */
package com.dranonor.minecraft.forge.properties.synched;

import com.dranonor.common.FloatBounds;
import com.dranonor.common.IntBounds;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;

import java.time.DayOfWeek;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SynchedPropertiesTest {
    static class Group extends SynchedProperties {
        final SynchedBoolProperty on = add(new SynchedBoolProperty("on", false, ""));
        final SynchedIntProperty count = add(new SynchedIntProperty("count", 3, IntBounds.between(0, 9), ""));
        final SynchedDoubleProperty rate = add(new SynchedDoubleProperty("rate", 0.1, FloatBounds.between(0f, 1f), ""));
        final SynchedEnumProperty<DayOfWeek> day = add(new SynchedEnumProperty<>("day", DayOfWeek.MONDAY, d -> true, ""));

        Group() {
            // Every property must be added as a field before define runs, because define registers
            // the properties already collected; loading the built spec then gives each one its
            // configured default.
            super("group");
            var spec = new ModConfigSpec.Builder();
            define(new AbstractForgeMod.ConfigValueBuilder(spec));
            spec.build().load();
        }

        List<Object> values() { return List.of(on.getValue(), count.getValue(), rate.getValue(), day.getValue()); }
    }

    @Test
    void configValuesSyncFromServerToClientAndReset() {
        var server = new Group();
        var client = new Group();
        // The values are captured before the sync, so this list keeps the client's own configured
        // values for the checks after the reset.
        var configured = client.values();
        server.on.configValue.set(true);
        server.count.configValue.set(7);
        server.day.configValue.set(DayOfWeek.FRIDAY);

        // The tag that writeTo returns is handed straight to readFrom, carrying all four values in
        // one step.
        client.readFrom(server.writeTo(new CompoundTag()));
        // Rate was not changed on the server, so it arrives as its default of 0.1.
        assertEquals(List.of(true, 7, 0.1, DayOfWeek.FRIDAY), client.values());
        client.resetToConfigValues();
        assertEquals(List.of(false, 3, 0.1, DayOfWeek.MONDAY), configured);
        // The reset goes back to the client's own config, not to the values it last received from
        // the server.
        assertEquals(configured, client.values());
    }
}
