// Stand-in for Minecraft's AttributeMap: one entity's attribute instances, made from its type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        if (supplier != null) supplier.values.forEach((a, v) -> instances.put(a, new AttributeInstance(a, v)));
    }

    public AttributeInstance getInstance(Attribute attribute) { return instances.get(attribute); }
}
