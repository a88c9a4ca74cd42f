/*
 * Tests item helpers and item classes against one overworld and player, made per test instance.
 * ForgeItem covers burn time, registry names, damage that never destroys a stack, and inventory
 * search; DamageableItem reads durability and repair materials from a UnitConfig and reacts to
 * anvil updates; EquipmentItem swaps into its slot on use; GlassMeter reacts to clicks, hits and
 * drops; RepairMatcher and ForgeBucketItem are checked for matching and basic properties. Events
 * are posted straight onto the NeoForge bus to drive the handlers.
 */
package com.dranonor.minecraft.forge.items;

import com.dranonor.minecraft.forge.ForgeDranonorStartTest;
import com.dranonor.minecraft.forge.configs.UnitConfig;
import com.dranonor.minecraft.forge.units.UnitId;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.PlayLevelSoundEvent.AtPosition;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.LeftClickBlock;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ItemsTest {
    final ServerLevel level = new MinecraftServer().overworld();
    final ServerPlayer player = new ServerPlayer(level.getServer(), level);
    /**
     * Items that hurtNotDestroy reports as broken, in order.
     */
    final List<Item> broken = new ArrayList<>();

    @BeforeAll
    static void load() throws Exception {
        ForgeDranonorStartTest.startLibrary();
    }

    /**
     * Damages through the shared level and player and collects reported breaks.
     */
    void hurt(ItemStack stack, int amount) {
        ForgeItem.hurtNotDestroy(stack, amount, level, player, broken::add);
    }

    void click() {
        NeoForge.EVENT_BUS.post(new LeftClickBlock(player, BlockPos.ZERO, Direction.UP, LeftClickBlock.Action.START));
    }

    @Test
    void forgeItem() {
        Item fuel = new Item(new Item.Properties()) {
            @Override
            public int getBurnTime(ItemStack stack, RecipeType<?> type) {
                // Only smoking returns 3, so the result of 3 shows getMaxBurnTime takes the
                // largest value over recipe types including smoking.
                return type == RecipeType.SMOKING ? 3 : 1;
            }
        };
        assertEquals(3, ForgeItem.getMaxBurnTime(new ItemStack(fuel)));
        assertEquals("minecraft:brush", ForgeItem.getRegistryName(Items.BRUSH).toString());

        var changes = new ArrayList<Integer>();
        // Records the damage value passed to the durability trigger on each change.
        CriteriaTriggers.ITEM_DURABILITY_CHANGED.addListener((p, s, damage) -> changes.add(damage));
        var stack = new ItemStack(Items.BRUSH);
        stack.set(DataComponents.MAX_DAMAGE, 2);
        // With max damage 2 the first hit sets damage 1 and fires the trigger once; amount 0, a
        // stick and a player with instabuild fire nothing more.
        hurt(stack, 1);
        hurt(stack, 0);
        hurt(new ItemStack(Items.STICK), 1);
        player.getAbilities().instabuild = true;
        hurt(stack, 1);
        player.getAbilities().instabuild = false;
        // Unbreaking this high cuts every point.
        stack.enchant(new Holder.Reference<>(Enchantments.UNBREAKING, null), 1 << 24);
        // Of this and the next two calls, one reports the brush as broken, none fires the trigger
        // again, and the stack keeps its count of 1.
        hurt(stack, 1);
        ForgeItem.hurtNotDestroy(stack, 1, null, null, broken::add);
        ForgeItem.hurtNotDestroy(stack, 1, null, player, broken::add);
        assertEquals(List.of(1), changes);
        assertEquals(List.of(Items.BRUSH), broken);
        assertEquals(1, stack.getCount());

        player.getInventory().setItem(40, stack);
        // indexIn returns the inventory slot index where the predicate matched, here 40.
        assertEquals(40, ForgeItem.indexIn(player.getInventory(), s -> s.is(Items.BRUSH)).get());
    }

    @Test
    void damageableItem(@TempDir Path dir) throws Exception {
        // The file sets meter's durability 50, a repair list with a blank entry and a tag, and
        // repairCostGrow=true; it has no pick section, so pick keeps its builder values.
        var config = new UnitConfig(Files.writeString(dir.resolve("a.cfg"),
                "meter {\n I:durability=50\n S:repair=stick, , #c:glass_panes\n B:repairCostGrow=true\n}\n").toFile());
        var meter = new DamageableItem(config, DamageableItem.Properties.of("meter")) {
        };
        var pick = new DamageableItem(config, DamageableItem.Properties.of("pick").durability(10).repairMaterial(UnitId.from("coal"))) {
        };
        var meters = new ItemStack(meter);
        var picks = new ItemStack(pick);
        assertEquals(50, meters.getMaxDamage());
        assertTrue(meter.isValidRepairItem(meters, new ItemStack(Items.STICK)));
        assertTrue(meter.isValidRepairItem(meters, new ItemStack(Items.GLASS_PANE)));
        assertTrue(pick.isValidRepairItem(picks, new ItemStack(Items.COAL)));

        meters.set(DataComponents.REPAIR_COST, 5);
        picks.set(DataComponents.REPAIR_COST, 5);
        // With pick on the left and meter on the right, the update resets the pick's repair cost
        // to 0 and leaves the meter's at 5.
        NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(picks, meters));
        assertEquals(0, picks.get(DataComponents.REPAIR_COST));
        assertEquals(5, meters.get(DataComponents.REPAIR_COST));

        picks.setDamageValue(5);
        // 5 damage out of durability 10 is 50 percent worn.
        assertEquals(50F, pick.getWearoutPercentage(picks).getValue());
    }

    @Test
    void equipmentItem() {
        var boots = new EquipmentItem(null,
                EquipmentItem.Properties.of("boots").equipmentSlot(EquipmentSlot.FEET).equipSound(SoundEvents.GLASS_STEP));
        assertEquals(SoundEvents.GLASS_STEP, boots.getEquipSound().value());
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(boots));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.STICK));
        // Using the boots from the main hand puts them on the feet and returns the stick that was
        // there.
        assertTrue(boots.use(level, player, InteractionHand.MAIN_HAND).getObject().is(Items.STICK));
        assertTrue(player.getItemBySlot(EquipmentSlot.FEET).is(boots));
    }

    @Test
    void glassMeter() {
        var meter = new GlassMeter(null, GlassMeter.Properties.of("meter").durability(3)) {
        };
        var stack = new ItemStack(meter);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        var sounds = new ArrayList<AtPosition>();
        NeoForge.EVENT_BUS.addListener((AtPosition event) -> sounds.add(event));

        // The empty click, the click on stone while swinging and a drop by a different player
        // leave the meter undamaged, as the zero damage value shows.
        click();
        level.setBlock(BlockPos.ZERO, Blocks.STONE.defaultBlockState(), 3);
        player.swinging = true;
        click();
        player.swinging = false;
        meter.onDroppedByPlayer(stack, new Player(level, BlockPos.ZERO, 0F) {
        });
        assertEquals(0, stack.getDamageValue());
        // After another click and an entity hit, a drop by the holding player returns true and the
        // only sound posted is glass breaking.
        click();
        meter.onLeftClickEntity(stack, player, player);
        assertTrue(meter.onDroppedByPlayer(stack, player));
        assertEquals(1, sounds.size());
        assertEquals(SoundEvents.GLASS_BREAK, sounds.get(0).getSound().value());
    }

    @Test
    void repairMatcher() {
        var panes = new ItemStack(Items.GLASS_PANE, 3);
        var matcher = RepairMatcher.from(new AnvilUpdateEvent(ItemStack.EMPTY, panes));
        // Built before the stack shrank to 2, the matcher is true for the tag with 3 and false
        // with 2.
        panes.shrink(1);
        var tag = UnitId.from("#c:glass_panes");
        assertTrue(matcher.matches(tag, 3));
        assertFalse(matcher.matches(tag, 2));
        // Without a count a plain id matches by item: glass_pane yes, glass no.
        assertTrue(matcher.matches(UnitId.from("glass_pane")));
        assertFalse(matcher.matches(UnitId.from("glass")));
    }

    @Test
    void forgeBucketItem() {
        var bucket = new ForgeBucketItem("water", () -> Fluids.WATER);
        // The bucket keeps the supplied fluid, leaves an empty bucket after crafting and does not
        // stack.
        assertSame(Fluids.WATER, bucket.content);
        assertSame(Items.BUCKET, bucket.getCraftingRemainingItem());
        assertEquals(1, new ItemStack(bucket).getMaxStackSize());
    }
}
