// Stand-in for Ars Nouveau's CasterUtil: reads the spell caster of a stack.
package com.hollingsworth.arsnouveau.api.util;

import com.hollingsworth.arsnouveau.api.spell.*;
import net.minecraft.world.item.ItemStack;

public class CasterUtil {
    public static ISpellCaster getCaster(ItemStack stack) { return new SpellCaster(stack); }
}
