// Stand-in for Minecraft's EntityDataSerializers: the vanilla kinds of synched values.
package net.minecraft.network.syncher;

import java.util.Optional;

import net.minecraft.world.level.block.state.BlockState;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Optional<BlockState>> OPTIONAL_BLOCK_STATE = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
