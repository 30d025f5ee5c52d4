// Stand-in for Minecraft's AttributeSupplier: the attributes an entity type has, with base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The builder keeps base values in insertion order, and adding an attribute again replaces its
 * earlier value. m_22265_ copies the map, so later builder calls leave built suppliers unchanged.
 */
public class AttributeSupplier {
    final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) { this.values = values; }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder() {}
        public Builder(AttributeSupplier base) { values.putAll(base.values); }
        public Builder add(Attribute attribute) { return add(attribute, attribute.getDefaultValue()); }

        public Builder add(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() { return new AttributeSupplier(new LinkedHashMap<>(values)); }
    }
}
