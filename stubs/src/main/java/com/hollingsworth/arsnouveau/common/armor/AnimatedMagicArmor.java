// Stand-in for Ars Nouveau's AnimatedMagicArmor: Ars's own perk armor.
package com.hollingsworth.arsnouveau.common.armor;

import net.minecraft.world.item.Item;

public class AnimatedMagicArmor extends Item {
    public AnimatedMagicArmor(Properties properties) { super(properties.m_41487_(1)); }
}
