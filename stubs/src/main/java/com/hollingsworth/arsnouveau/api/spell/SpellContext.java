// Stand-in for Ars Nouveau's SpellContext: spell, caster and cast item.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public record SpellContext(Spell spell, LivingEntity caster, ItemStack stack) {
    public static SpellContext fromEntity(Spell spell, LivingEntity caster, ItemStack stack) { return new SpellContext(spell, caster, stack); }
}
