// Stand-in for Minecraft's Level: a dimension's entities, blocks, block entities, game time and recipes.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether");
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final RecipeManager recipes = new RecipeManager();
    private long gameTime;

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.m_135785_(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "dimension")), new ResourceLocation("minecraft", path));
    }

    protected Level(boolean clientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean m_5776_() { return f_46443_; }
    public long m_46467_() { return gameTime; }
    public RecipeManager m_7465_() { return recipes; }
    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) return false;
        entity.setLevel(this);
        return entities.add(entity);
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_20191_().intersects(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /**
     * Every stored block counts as a full unit cube and entities are never checked, unlike
     * Minecraft, which uses each block's collision shape and also tests colliding entities and the
     * world border.
     */
    public boolean m_45756_(Entity entity, AABB box) {
        for (BlockPos pos : blocks.keySet()) {
            if (new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1).intersects(box)) return false;
        }
        return true;
    }

    public void setBlock(BlockPos pos, Block block) {
        if (block == null) blocks.remove(pos); else blocks.put(pos, block);
    }

    public Block getBlock(BlockPos pos) { return blocks.get(pos); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockPos pos, BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(pos, blockEntity);
    }

    public void tick() {
        gameTime++;
        for (Entity e : getEntities()) if (!e.m_213877_()) e.m_8119_();
    }
}
