package com.dranonor.minecraft.forge.blocks;

import com.dranonor.minecraft.forge.configs.IForgeEnum;
import com.dranonor.minecraft.forge.data.INBTSource;
import com.dranonor.minecraft.forge.units.IRelatedUnit;

import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * A unit that emits while the block or entity named by its related id is active.
 */
public interface IEmitter extends IRelatedUnit {

    /**
     * Matches NBT key names that commonly tell whether a block entity or entity is working, such as
     * "lit_time_remaining", "BurnTime", "isActive" or "Fire". Case is ignored.
     */
    Predicate<String> COMMON_ACTIVE_TAG_NAME =
            Pattern.compile("(?i).*(active|burn|lit|fuel|fire|cook|work).*").asMatchPredicate();

    /**
     * Entity emitters are bound to entity types; block emitters to the block, item and fluid
     * states their id matches.
     */
    enum Type implements IForgeEnum {
        BLOCK, ENTITY;

        public boolean isEntity() {
            return this == ENTITY;
        }
    }

    Type getType();

    /**
     * Whether the saved data of the block entity or entity fits this emitter. The source may hold
     * nothing, e.g. for a block without a block entity.
     */
    boolean isIdentified(INBTSource<?> source);

    /**
     * Called once for each unit after common setup.
     */
    void onPostInit();
}
