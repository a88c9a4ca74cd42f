// Stand-in for Minecraft's EntityDataSerializer: the kind of a synched value (only the type is used: no entity data is sent).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> createAccessor(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
