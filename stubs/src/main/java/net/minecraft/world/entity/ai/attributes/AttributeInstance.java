// Stand-in for Minecraft's AttributeInstance: a base value plus modifiers keyed by UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public void setBaseValue(double baseValue) { this.baseValue = baseValue; }
    public Collection<AttributeModifier> getModifiers() { return modifiers.values(); }
    /**
     * A modifier whose id is already present replaces the old one here; Minecraft's
     * AttributeInstance throws IllegalArgumentException instead.
     */
    public void m_22118_(AttributeModifier modifier) { modifiers.put(modifier.getId(), modifier); }
    public void m_22120_(UUID id) { modifiers.remove(id); }
    public void m_22130_(AttributeModifier modifier) { modifiers.remove(modifier.getId()); }

    public double m_22135_() {
        double base = baseValue, multiplyBase = 0, total = 1;
        for (AttributeModifier m : modifiers.values()) {
            switch (m.getOperation()) {
                case ADDITION -> base += m.getAmount();
                case MULTIPLY_BASE -> multiplyBase += m.getAmount();
                case MULTIPLY_TOTAL -> total *= 1 + m.getAmount();
            }
        }
        return attribute.sanitizeValue(base * (1 + multiplyBase) * total);
    }
}
