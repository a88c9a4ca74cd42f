/*
 * Wraps a server level and one of its chunks as a NeoForge bus event. The static helper builds the
 * event and posts it to the main event bus, so any listener receives both values through the
 * getters.
 */
package com.dranonor.minecraft.forge.events;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class ChunkFullyLoadedEvent extends Event
{
  private final ServerLevel level;
  private final LevelChunk chunk;

  public ChunkFullyLoadedEvent(ServerLevel level, LevelChunk chunk) {
    this.level = level;
    this.chunk = chunk;
  }

  public ServerLevel getLevel() {
    return this.level;
  }

  public LevelChunk getChunk() {
    return this.chunk;
  }

  public static void onChunkFullyLoaded(final ServerLevel level, final LevelChunk chunk) {
    NeoForge.EVENT_BUS.post(new ChunkFullyLoadedEvent(level, chunk));
  }
}
