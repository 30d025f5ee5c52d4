// Stand-in for Minecraft's DefaultAttributes: the attribute supplier of each living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Suppliers are added through put rather than held in a fixed table. types returns a copy of the
 * keys in insertion order.
 */
public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new LinkedHashMap<>();

    public static AttributeSupplier getSupplier(EntityType<?> type) { return SUPPLIERS.get(type); }
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
    public static List<EntityType<? extends LivingEntity>> types() { return new ArrayList<>(SUPPLIERS.keySet()); }
}
