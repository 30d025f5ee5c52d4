// Stand-in for Ars Nouveau's spell book: a caster tool.
package com.hollingsworth.arsnouveau.common.items;

import com.hollingsworth.arsnouveau.api.item.ICasterTool;
import net.minecraft.world.item.Item;

public class SpellBook extends Item implements ICasterTool {
    public SpellBook(Properties properties) { super(properties.m_41487_(1)); }
}
