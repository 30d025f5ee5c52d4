// Stand-in for ISS's AttributeContainer: an attribute bonus an item gives.
package io.redspace.ironsspellbooks.item.weapons;

import java.util.function.Supplier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record AttributeContainer(Supplier<Attribute> attribute, double value, AttributeModifier.Operation operation) {
}
