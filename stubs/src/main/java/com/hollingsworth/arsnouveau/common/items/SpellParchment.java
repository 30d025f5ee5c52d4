// Stand-in for Ars Nouveau's spell parchment: holds one spell.
package com.hollingsworth.arsnouveau.common.items;

import com.hollingsworth.arsnouveau.api.item.ICasterTool;
import net.minecraft.world.item.Item;

public class SpellParchment extends Item implements ICasterTool {
    public SpellParchment(Properties properties) { super(properties); }
}
