// Stand-in for ISS's MagicRangedAttribute: a ranged attribute of ISS.
package io.redspace.ironsspellbooks.api.attribute;

import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class MagicRangedAttribute extends RangedAttribute {
    public MagicRangedAttribute(String descriptionId, double defaultValue, double min, double max) { super(descriptionId, defaultValue, min, max); }
}
