// Stand-in for Forge's EntityAttributeCreationEvent: mods give their entity types an attribute set.
package net.minecraftforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        if (attributes.putIfAbsent(type, supplier) != null) throw new IllegalStateException("Duplicate attribute registration for " + type);
    }

    public Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributes() { return attributes; }
}
