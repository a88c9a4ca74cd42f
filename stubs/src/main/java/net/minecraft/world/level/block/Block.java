// Stand-in for Minecraft's Block with NeoForge's block hooks.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// No @Nullable on parameters here: Mixin reads this class (a superclass of mixin targets) with the resolved ASM,
// which fails on parameter annotations.
public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_INVISIBLE = 4;
    public static final int UPDATE_IMMEDIATE = 8;
    public static final int UPDATE_KNOWN_SHAPE = 16;
    public static final int UPDATE_SUPPRESS_DROPS = 32;
    public static final int UPDATE_MOVE_BY_PISTON = 64;
    public static final int UPDATE_ALL = UPDATE_NEIGHBORS | UPDATE_CLIENTS;

    // Every state of every block made so far, numbered in creation order: the network id of a state.
    private static final List<BlockState> BLOCK_STATE_REGISTRY = new ArrayList<>();

    private final Holder.Reference<Block> builtInRegistryHolder = BuiltInRegistries.BLOCK.createIntrusiveHolder(this);
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
        // Ids follow construction order and include blocks never registered; Minecraft numbers
        // states while walking the block registry.
        BLOCK_STATE_REGISTRY.addAll(stateDefinition.getPossibleStates());
    }

    public static int getId(BlockState state) {
        return BLOCK_STATE_REGISTRY.indexOf(state);
    }

    public static BlockState stateById(int id) {
        return id >= 0 && id < BLOCK_STATE_REGISTRY.size() ? BLOCK_STATE_REGISTRY.get(id) : Blocks.AIR.defaultBlockState();
    }

    public static Block byItem(Item item) {
        return item instanceof BlockItem blockItem ? blockItem.getBlock() : Blocks.AIR;
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    public static boolean isShapeFullBlock(VoxelShape shape) {
        return !Shapes.joinIsNotEmpty(Shapes.block(), shape, BooleanOp.NOT_SAME);
    }

    public static boolean canSupportCenter(LevelReader level, BlockPos pos, Direction direction) {
        return SupportType.CENTER.isSupporting(level.getBlockState(pos), level, pos, direction);
    }

    public static void updateOrDestroy(BlockState oldState, BlockState newState, LevelAccessor level, BlockPos pos,
                                       int flags, int recursionLeft) {
        if (newState != oldState) {
            if (newState.isAir()) {
                if (!level.isClientSide()) {
                    level.destroyBlock(pos, (flags & UPDATE_SUPPRESS_DROPS) == 0, null, recursionLeft);
                }
            } else {
                level.setBlock(pos, newState, flags & ~UPDATE_SUPPRESS_DROPS, recursionLeft);
            }
        }
    }

    // The stand-in host has no loot tables: a block drops one of its item, if it has one.
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity,
                                     Entity entity, ItemStack tool) {
        ItemStack drop = new ItemStack(state.getBlock());
        if (level instanceof ServerLevel && !drop.isEmpty()) {
            popResource(level, pos, drop);
        }
    }

    /**
     * Unlike Minecraft, this spawns even on the client or for an empty stack, ignores the
     * doTileDrops game rule and sets no pickup delay.
     */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        double x = pos.getX() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5;
        double y = pos.getY() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5 - 0.125;
        double z = pos.getZ() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5;
        level.addFreshEntity(new ItemEntity(level, x, y, z, stack));
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        defaultBlockState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return stateDefinition;
    }

    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    public SoundType getSoundType(BlockState state) {
        return soundType;
    }

    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, Entity entity) {
        return getSoundType(state);
    }

    @Override
    public Item asItem() {
        return Item.byBlock(this);
    }

    public Holder.Reference<Block> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }

    @Override
    public String toString() {
        return "Block{" + builtInRegistryHolder.getRegisteredName() + "}";
    }
}
