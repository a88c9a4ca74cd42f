/*
 * Builds and registers one Brigadier command tree whose root literal comes from the mod id. Each
 * subcommand is a Task literal, and its executes calls attach chains of typed Arg nodes that end
 * in a handler. Every run wraps the Brigadier context in a fresh Context, which gives handlers
 * ray-trace helpers for the block, tile, entity, fluid or held item the sender is aiming at, plus
 * colored Msg chat output. Call create, then task(...).executes(...) and requires, and register
 * last: tasks are attached to the root only inside register.
 */
package com.dranonor.minecraft.forge.data;

import com.dranonor.common.FloatBounds;
import com.dranonor.common.IntBounds;
import com.dranonor.minecraft.forge.blocks.IEmitter;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.entities.ForgeEntity;
import com.dranonor.minecraft.forge.tiles.ForgeTile;
import com.dranonor.minecraft.forge.units.UnitId;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.critereon.MinMaxBounds;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ColorArgument;
import net.minecraft.commands.arguments.RangeArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.apache.commons.lang3.tuple.Pair;

@SuppressWarnings("unchecked")
public class ServerCommand {

    /**
     * register turns the ordinal into the permission level checked by hasPermission, so ALL is 0
     * and OWNERS is 4.
     */
    public enum OpLevel {
        ALL, MODERATORS, GAMEMASTERS, ADMINS, OWNERS
    }

    /**
     * Pairs a node name with a Brigadier parser and an optional suggestion provider; handlers read
     * the parsed value back through Context.getArgument using the same name.
     */
    public static class Arg<T> {
        private final String                           name;
        private final ArgumentType<T>                  type;
        private final SuggestionProvider<CommandSourceStack> customSuggestions;

        protected Arg(String name, ArgumentType<T> type) {
            this(name, type, null);
        }

        protected Arg(String name, ArgumentType<T> type, SuggestionProvider<CommandSourceStack> customSuggestions) {
            this.name              = name;
            this.type              = type;
            this.customSuggestions = customSuggestions;
        }

        public static <T> Arg<T> of(String name, ArgumentType<T> type) {
            return new Arg<>(name, type);
        }

        public static <T> Arg<T> of(String name, ArgumentType<T> type,
                SuggestionProvider<CommandSourceStack> suggestions) {
            return new Arg<>(name, type, suggestions);
        }

        /**
         * The bounds' min and max become the parser's own limits, so Brigadier rejects
         * out-of-range input before the handler runs.
         */
        public static Arg<Integer> integer(String name, IntBounds bounds) {
            return of(name, IntegerArgumentType.integer(bounds.getMin().intValue(), bounds.getMax().intValue()));
        }

        public static Arg<Float> floatt(String name, FloatBounds bounds) {
            return of(name, FloatArgumentType.floatArg(bounds.getMin().floatValue(), bounds.getMax().floatValue()));
        }

        public static Arg<String> string(String name) {
            return of(name, StringArgumentType.string());
        }

        public static Arg<String> string(String name, SuggestionProvider<CommandSourceStack> customSuggestions) {
            return of(name, StringArgumentType.string(), customSuggestions);
        }

        public static Arg<String> word(String name) {
            return of(name, StringArgumentType.word());
        }

        public static Arg<String> word(String name, SuggestionProvider<CommandSourceStack> customSuggestions) {
            return of(name, StringArgumentType.word(), customSuggestions);
        }

        /**
         * RangeArgument.Ints parses range syntax such as "1..5" into MinMaxBounds.Ints.
         */
        public static Arg<MinMaxBounds.Ints> bounds(String name, IntBounds bounds) {
            return of(name, new RangeArgument.Ints());
        }

        /**
         * RangeArgument.Floats yields MinMaxBounds.Doubles, not floats.
         */
        public static Arg<MinMaxBounds.Doubles> bounds(String name, FloatBounds bounds) {
            return of(name, new RangeArgument.Floats());
        }

        public static Arg<ChatFormatting> color(String name) {
            return of(name, ColorArgument.color());
        }

        public String getName() {
            return name;
        }

        public ArgumentType<T> getType() {
            return type;
        }

        /**
         * When this is empty, Task.executes falls back to the parser's own listSuggestions.
         */
        public Optional<SuggestionProvider<CommandSourceStack>> getCustomSuggestions() {
            return Optional.ofNullable(customSuggestions);
        }

    }

    /**
     * Holds chat text with legacy formatting codes embedded. toString returns the raw text, so
     * messages can be nested by string concatenation without losing their colors.
     */
    public static class Msg {
        protected final String text;

        public Msg(String text) {
            this.text = text;
        }

        public static Msg of(String text) {
            return new Msg(text);
        }

        public static Msg noUnitInSight(String unit) {
            return colored("No " + unit + " in sight", ChatFormatting.RED);
        }

        public static Msg error(String error) {
            return colored(error, ChatFormatting.RED);
        }

        /**
         * ChatFormatting prints as its section-sign code, and the trailing RESET keeps the color
         * from running into text appended later. For example, colored("x", RED) gives "§cx§r".
         */
        public static Msg colored(String text, ChatFormatting color) {
            return of(color + text + ChatFormatting.RESET);
        }

        public static Msg bool(boolean value) {
            return colored(String.valueOf(value), value ? ChatFormatting.GREEN : ChatFormatting.RED);
        }

        public static Msg unit(String title, ChatFormatting color, UnitId unitId) {
            return of(colored(title, color) + " -> " + colored(unitId.toString(), color));
        }

        public static Msg emitter(String name, IEmitter emitter, boolean active) {
            return of(name + colored(" is ", ChatFormatting.WHITE) //
                + (active ? colored("Active", ChatFormatting.RED) : colored("Inactive", ChatFormatting.GRAY)) //
                + " " + colored(emitter.toString(), ChatFormatting.DARK_AQUA));
        }

        public static Msg clazz(Class<?> clazz, boolean fullName) {
            return colored("Class<" + (fullName ? clazz.getTypeName() : clazz.getSimpleName()) + ">",
                ChatFormatting.DARK_PURPLE);
        }

        /**
         * Serializes the source and lists only the key names, not their values. Keys are kept when
         * they pass the filter and hold a numeric or string tag, so lists, compounds and arrays
         * are left out.
         */
        public static Msg nbt(INBTSource<?> nbtSource, Predicate<String> tagNameFilter) {
            var compound = nbtSource.serialize();
            var tags     = new ArrayList<String>();
            for (String key : compound.getAllKeys()) {
                // Keys with an unrecognized tag id map to NULL, which fails both checks and is
                // skipped.
                TagHelper.Types type = TagHelper.getType(compound, key);
                if (tagNameFilter.test(key) && (type.isOrdinal() || type == TagHelper.Types.STRING)) tags.add(key);
            }
            return colored("NbtTags: " + tags, ChatFormatting.DARK_AQUA);
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Task.asCommand creates one per command execution. Changing reachDistance therefore affects
     * only later ray traces in the same run, and each run starts again at 5 blocks.
     */
    public static class Context {
        protected final CommandContext<CommandSourceStack> context;
        public final CommandSourceStack source;

        protected float reachDistance = 5f;

        public Context(CommandContext<CommandSourceStack> context) {
            this.context = context;
            this.source  = context.getSource();
        }

        public ServerLevel getLevel() {
            return source.getLevel();
        }

        public BlockPos getBlockPos() {
            // containing floors the fractional source position to the enclosing block.
            return BlockPos.containing(source.getPosition());
        }

        public void sendMessage(String text) {
            sendMessage(Msg.of(text));
        }

        public void sendMessage(Msg msg) {
            // Passing false as allowLogging means the message reaches only the sender and is not
            // echoed to other operators.
            source.sendSuccess(() -> Component.literal(msg.toString()), false);
        }

        public void setReachDistance(float value) {
            reachDistance = value;
        }

        @Nullable
        public Entity getEntity() {
            return source.getEntity();
        }

        /**
         * Brigadier throws IllegalArgumentException when no argument has this name or when its
         * parsed value does not match the requested type.
         */
        public <V> V getArgument(String name, Class<V> type) {
            return context.getArgument(name, type);
        }

        /**
         * When the trace fails, rayTraceBlockBeingLookedAt has already sent its own error, so no
         * further message is sent here.
         */
        public Optional<Pair<BlockPos, Msg>> getTargetBlockInfo(boolean showErrorMessages) {
            var result = rayTraceBlockBeingLookedAt(showErrorMessages);
            if (result.isPresent()) {
                BlockPos   pos   = result.get().getBlockPos();
                BlockState state = getLevel().getBlockState(pos);
                return Optional.of(Pair.of(pos, Msg.unit("Target block", ChatFormatting.GREEN, UnitId.from(state))));
            }
            return Optional.empty();
        }

        /**
         * Builds on getTargetBlockInfo. If the hit block has a block entity, the message names its
         * registry id, its full class name and its filtered NBT keys. If it has none, the block
         * message is sent with "has no tile" appended.
         */
        public Optional<Pair<BlockPos, Msg>> getTargetTileInfo(Predicate<String> nbtNameFilter,
                boolean showErrorMessages) {
            ServerLevel                            world = getLevel();
            Optional<Pair<BlockPos, Msg>> info  = getTargetBlockInfo(showErrorMessages);
            if (info.isPresent()) {
                BlockPos    pos  = info.get().getKey();
                BlockEntity tile = world.getBlockEntity(pos);
                if (tile != null) {
                    // A tile without a registry name is shown as UnitId.EMPTY instead of failing.
                    UnitId id  = ForgeTile.getRegistryName(tile).map(UnitId::from).orElse(UnitId.EMPTY);
                    Msg    msg = Msg.of(Msg.unit("Target tile", ChatFormatting.BLUE, id) + " of "//
                        + Msg.clazz(tile.getClass(), true) + " with " + Msg.nbt(INBTSource.of(tile), nbtNameFilter));
                    return Optional.of(Pair.of(pos, msg));
                } else if (showErrorMessages) sendMessage(info.get().getValue() + " " + Msg.error("has no tile"));
            }
            return Optional.empty();
        }

        /**
         * Passing an empty nbtNameFilter leaves out the NBT part, and includeClass controls the
         * class part. The trace uses partial tick 1 and this context's reachDistance.
         */
        public Optional<Pair<Entity, Msg>> getTargetEntityInfo(boolean showErrorMessages, boolean includeClass,
                Optional<Predicate<String>> nbtNameFilter) {
            EntityHitResult result = ForgeEntity.rayTraceEntityBeingLookedAt(getEntity(), 1f, reachDistance).orElse(null);
            if (result != null) {
                var    entity = result.getEntity();
                UnitId id     = UnitId.from(ForgeEntity.getRegistryName(entity));
                String text   = Msg.unit("Target entity", ChatFormatting.YELLOW, id)
                    + (includeClass ? " of " + Msg.clazz(entity.getClass(), true) : "")
                    + (nbtNameFilter.isPresent() ? " with " + Msg.nbt(INBTSource.of(entity), nbtNameFilter.get()) : "");
                return Optional.of(Pair.of(entity, Msg.of(text)));
            }
            if (showErrorMessages) sendMessage(Msg.noUnitInSight("entity"));
            return Optional.empty();
        }

        /**
         * A block hit whose fluid state is empty also counts as no fluid. When the block trace
         * itself fails with errors enabled, the sender gets both "No block in sight" and "No fluid
         * in sight".
         */
        public Optional<Pair<BlockPos, Msg>> getTargetFluidInfo(boolean showErrorMessages) {
            var result = rayTraceBlockBeingLookedAt(showErrorMessages);
            if (result.isPresent()) {
                BlockPos   pos   = result.get().getBlockPos();
                FluidState state = getLevel().getFluidState(pos);
                if (!state.isEmpty())
                    return Optional.of(Pair.of(pos, Msg.unit("Target fluid", ChatFormatting.AQUA, UnitId.from(state))));
            }
            if (showErrorMessages) sendMessage(Msg.noUnitInSight("fluid"));
            return Optional.empty();
        }

        /**
         * A sender without an entity, such as the console, fails the instanceof check and gets
         * "Entity is not living".
         */
        public Optional<Pair<Item, Msg>> getHeldItemInfo(InteractionHand hand, boolean showErrorMessages) {
            if (getEntity() instanceof LivingEntity) {
                // An empty stack is filtered out, so an empty hand goes to the "Hand is empty"
                // branch.
                Optional<ItemStack> stack = Optional.of(((LivingEntity) getEntity()).getItemInHand(hand))
                    .filter(held -> !held.isEmpty());
                if (stack.isPresent()) {
                    Item item = stack.get().getItem();
                    return Optional.of(Pair.of(item, Msg.unit("Held item", ChatFormatting.DARK_PURPLE, UnitId.from(item))));
                }
                if (showErrorMessages) sendMessage(Msg.error("Hand is empty"));
            } else if (showErrorMessages) sendMessage(Msg.error("Entity is not living"));
            return Optional.empty();
        }

        /**
         * Traces once for each ClipContext.Block shape mode with Fluid.ANY, so fluid surfaces can
         * be hit too. Among the hits of type BLOCK, it returns the one nearest the sender's eye
         * position.
         */
        public Optional<BlockHitResult> rayTraceBlockBeingLookedAt(boolean showErrorMessages) {
            Entity entity = getEntity();
            if (entity == null) {
                if (showErrorMessages) sendMessage(Msg.error("Sender entity is null"));
                return Optional.empty();
            }

            // Trace with every block shape mode and keep the closest block hit.
            var results = new ArrayList<BlockHitResult>();
            for (var blockMode : ClipContext.Block.values()) {
                ForgeEntity
                    .rayTraceBlockBeingLookedAt(entity, blockMode, ClipContext.Fluid.ANY, 1f, reachDistance)
                    .ifPresent(results::add);
            }

            results.removeIf(result -> result.getType() != HitResult.Type.BLOCK); // Filter results.

            // Squared distances are enough here because only their order is compared.
            double         minDistance = Double.MAX_VALUE;
            BlockHitResult closest     = null;
            for (var result : results) {
                double distance = entity.getEyePosition(1f).distanceToSqr(result.getLocation());
                if (distance < minDistance) {
                    closest     = result;
                    minDistance = distance;
                }
            }
            if (closest != null) return Optional.of(closest);

            if (showErrorMessages) sendMessage(Msg.noUnitInSight("block"));
            return Optional.empty();
        }

    }

    /**
     * A subcommand literal under the root. Each executes call adds one more branch to it, so a
     * single task can accept several argument signatures.
     */
    public static class Task {
        protected final LiteralArgumentBuilder<CommandSourceStack> builder;

        public Task(String name) {
            this.builder = Commands.literal(name);
        }

        /**
         * Returns 1 as the success count whatever the handler does, so a handler reports failure
         * only through its messages.
         */
        protected Command<CommandSourceStack> asCommand(Consumer<Context> method) {
            return context -> {
                method.accept(new Context(context));
                return 1;
            };
        }

        /**
         * Builds the argument chain from the last Arg back to the first, so each node wraps the
         * node after it. Only the innermost node executes, which makes every argument required.
         * For arguments (a, b) the result is task -> a -> b[runs method]; with no arguments the
         * task literal runs the method itself.
         */
        public Task executes(Consumer<Context> method, Arg<?>... arguments) {
            RequiredArgumentBuilder builder = null;
            for (int i = arguments.length - 1; i >= 0; i--) {
                Arg<?>                             arg    = arguments[i];
                RequiredArgumentBuilder<CommandSourceStack, ?> subBuilder = Commands.argument(arg.getName(), arg.getType());
                if (arg.getCustomSuggestions().isPresent()) subBuilder.suggests(arg.getCustomSuggestions().get());
                else subBuilder.suggests(arg.getType()::listSuggestions);
                if (builder != null) subBuilder.then(builder);
                else subBuilder.executes(asCommand(method));
                builder = subBuilder;
            }
            if (builder != null) this.builder.then(builder);
            else this.builder.executes(asCommand(method));
            return this;
        }

        /**
         * Adds a fixed keyword child that runs the method; it is matched literally and nothing is
         * parsed.
         */
        public Task executes(Consumer<Context> method, String argName) {
            this.builder.then(Commands.literal(argName).executes(asCommand(method)));
            return this;
        }

    }

    protected final LiteralArgumentBuilder<CommandSourceStack>   builder;
    protected final CommandDispatcher<CommandSourceStack> dispatcher;
    /**
     * Tasks are collected here and attached to builder only in register.
     */
    protected final List<Task>                      tasks = new ArrayList<>();

    public ServerCommand(String name, CommandDispatcher<CommandSourceStack> dispatcher) {
        this.builder    = Commands.literal(name);
        this.dispatcher = dispatcher;
    }

    /**
     * Strips a leading "ad" from the mod id once, so "adtools" becomes "tools"; ids without that
     * prefix are used unchanged.
     */
    public static ServerCommand create(AbstractForgeMod mod, CommandDispatcher<CommandSourceStack> dispatcher) {
        String commandName = mod.getId().replaceFirst("^ad", "");
        return new ServerCommand(commandName, dispatcher);
    }

    public Task task(String name) {
        Task task = new Task(name);
        tasks.add(task);
        return task;
    }

    public ServerCommand requires(OpLevel level) {
        // The requirement sits on the root literal, so it gates every task. A later call replaces
        // the earlier requirement instead of adding to it.
        builder.requires(src -> src.hasPermission(level.ordinal()));
        return this;
    }

    public void register() {
        // Attaches every task created so far, so tasks added after this call never reach the
        // dispatcher.
        for (Task task : tasks) {
            builder.then(task.builder);
        }
        dispatcher.register(builder);
    }

}
