// Stand-in for Forge's EntityAttributeModificationEvent: mods add attributes to existing entity types.
package net.minecraftforge.event.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    private final List<EntityType<? extends LivingEntity>> types;
    private final Map<EntityType<? extends LivingEntity>, List<Attribute>> additions = new LinkedHashMap<>();

    public EntityAttributeModificationEvent(List<EntityType<? extends LivingEntity>> types) { this.types = List.copyOf(types); }

    public List<EntityType<? extends LivingEntity>> getTypes() { return types; }

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        // This appends with no value and no duplicate check; Forge stores the attribute at its
        // default value and replaces it when it is added again.
        additions.computeIfAbsent(type, t -> new ArrayList<>()).add(attribute);
    }

    public Map<EntityType<? extends LivingEntity>, List<Attribute>> getAdditions() { return additions; }
}
