// Stand-in for Minecraft's Attributes: the vanilla attributes (registered by Bootstrap).
package net.minecraft.world.entity.ai.attributes;

/**
 * Minecraft also declares attack speed, armor toughness and other attributes here.
 */
public class Attributes {
    public static final Attribute MAX_HEALTH = new RangedAttribute("attribute.name.generic.max_health", 20, 1, 1024).m_22084_(true);
    public static final Attribute FOLLOW_RANGE = new RangedAttribute("attribute.name.generic.follow_range", 32, 0, 2048);
    public static final Attribute f_22279_ = new RangedAttribute("attribute.name.generic.movement_speed", 0.7, 0, 1024).m_22084_(true);
    public static final Attribute ATTACK_DAMAGE = new RangedAttribute("attribute.name.generic.attack_damage", 2, 0, 2048);
    public static final Attribute ARMOR = new RangedAttribute("attribute.name.generic.armor", 0, 0, 30).m_22084_(true);
}
