// Stand-in for Curios' CuriosApi: the curio slots of entities and the items registered as curios.
package top.theillusivec4.curios.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<EntityType<?>, Map<String, Integer>> ENTITY_SLOTS = new ConcurrentHashMap<>();
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Item, ICurioItem> CURIOS = new ConcurrentHashMap<>();

    private CuriosApi() {
    }

    /**
     * Stand-in for Curios' entity slot data (data/.../curios/entities): gives entities of the type that many more slots
     * of the slot type. An inventory already made keeps its slots.
     */
    public static void addEntitySlots(EntityType<?> type, String identifier, int amount) {
        ENTITY_SLOTS.computeIfAbsent(type, key -> new LinkedHashMap<>()).merge(identifier, amount, Integer::sum);
    }

    /** Empty for an entity whose type has no curio slots. */
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity livingEntity) {
        Map<String, Integer> slots = ENTITY_SLOTS.get(livingEntity.getType());
        return slots == null ? Optional.empty()
                : Optional.of(INVENTORIES.computeIfAbsent(livingEntity, entity -> new ICuriosItemHandler(entity, slots)));
    }

    public static void registerCurio(Item item, ICurioItem icurio) {
        CURIOS.put(item, icurio);
    }

    /** Stand-in for Curios' lookup of the curio behaviour registered for an item. */
    public static Optional<ICurioItem> getCurioItem(Item item) {
        return Optional.ofNullable(CURIOS.get(item));
    }
}
