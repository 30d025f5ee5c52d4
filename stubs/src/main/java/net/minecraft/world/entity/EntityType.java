// Stand-in for Minecraft's EntityType: a factory, a size and an id.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = Builder.<Player>m_20704_((t, l) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");
    public static final EntityType<Zombie> ZOMBIE = Builder.m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("minecraft:zombie");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>m_20704_((t, l) -> new ItemEntity(l, 0, 0, 0, ItemStack.f_41583_), MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("minecraft:item");
    private final EntityFactory<T> factory;
    private final float width, height;
    private final String id;

    private EntityType(EntityFactory<T> factory, float width, float height, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public T m_20615_(Level level) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    @Override public String toString() { return id; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is not kept, unlike in the game's builder.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Tracking range and update interval are ignored here; the game's builder keeps them for
         * the built type.
         */
        public Builder<T> m_20702_(int clientTrackingRange) { return this; }
        public Builder<T> m_20717_(int updateInterval) { return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height, id); }
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
