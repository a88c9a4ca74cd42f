/*
 * Checks that onChunkFullyLoaded posts a ChunkFullyLoadedEvent on the NeoForge bus carrying the
 * very level and chunk it was given, collected by a listener added before the call.
 */
package com.dranonor.minecraft.forge.events;

import java.util.ArrayList;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertSame;

class ChunkFullyLoadedEventTest {
    @Test
    void onChunkFullyLoaded() {
        var level = new MinecraftServer().overworld();
        var chunk = level.getChunk(2, 3);
        var received = new ArrayList<ChunkFullyLoadedEvent>();
        NeoForge.EVENT_BUS.addListener((ChunkFullyLoadedEvent event) -> received.add(event));
        ChunkFullyLoadedEvent.onChunkFullyLoaded(level, chunk);
        assertSame(level, received.get(0).getLevel());
        assertSame(chunk, received.get(0).getChunk());
    }
}
