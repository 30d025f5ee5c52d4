// Stand-in for Minecraft's entity renderer registry: the renderer provider of each entity type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();

    /**
     * Minecraft's EntityRenderers.register is static. Here each client instance keeps its own
     * provider map.
     */
    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        providers.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> createRenderer(EntityType<T> type) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) providers.get(type);
        return provider == null ? null : provider.create(new EntityRendererProvider.Context());
    }
}
