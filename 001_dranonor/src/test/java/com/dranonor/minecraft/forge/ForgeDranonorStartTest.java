/*
 * Starts the library the way a host would and checks what that start joins together. startLibrary
 * is the shared entry point that the other test classes call from their @BeforeAll. The single
 * test reads the instance's id, namespace and config values. It then posts an anvil update for a
 * DamageableItem stack and hands a client-bound TileSharedDataMsg to the network registry,
 * expecting the message to be handled without an exception.
 */
package com.dranonor.minecraft.forge;

import com.dranonor.minecraft.forge.items.DamageableItem;
import com.dranonor.minecraft.forge.network.TileSharedDataMsg;
import com.dranonor.minecraft.forge.tiles.RepaintableBlockTile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class ForgeDranonorStartTest {
    /** Loads the mods and runs the host's lifecycle once per JVM, for every test class that needs the started library. */
    public static void startLibrary() throws Exception {
        // The instance marks a finished start: once it is set, later callers skip both loading and
        // the lifecycle.
        if (ForgeDranonor.getInstance() == null) {
            ModLoader.loadMods();
            ModLoader.runLifecycle();
        }
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void loaderStartsTheLibraryAndItsJoins() throws Exception {
        startLibrary();

        ForgeDranonor mod = ForgeDranonor.getInstance();
        assertEquals("forgeendertech", mod.getId());
        // The namespace builds a location by putting the mod id and a colon before the given path,
        // so "x" becomes the id followed by ":x".
        assertEquals("forgeendertech:x", mod.getNamespace().location("x").toString());
        assertFalse(ForgeDranonor.isDebugMode());
        assertTrue(RepaintableBlockTile.requiresWaterBucket.get());
        assertTrue(RepaintableBlockTile.requiresDye.get());

        DamageableItem meter = new DamageableItem(null, new DamageableItem.Properties(DamageableItem.Properties.class, "meter") {
        }) {
        };
        ItemStack stack = new ItemStack(meter);
        // A repair cost of 5 is set so the assertion below can see it reset: after the anvil
        // update is posted with this stack as its second stack, the cost reads 0.
        stack.set(DataComponents.REPAIR_COST, 5);
        NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(ItemStack.EMPTY, stack));
        assertEquals(0, stack.get(DataComponents.REPAIR_COST));

        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.overworld());
        // The message carries an empty tag for BlockPos.ZERO; the test only requires that handling
        // it for this server player throws nothing.
        assertDoesNotThrow(() -> NetworkRegistry.handle(PacketFlow.CLIENTBOUND, new TileSharedDataMsg(new CompoundTag(), BlockPos.ZERO), player));
    }
}
