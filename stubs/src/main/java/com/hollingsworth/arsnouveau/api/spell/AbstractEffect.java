// Stand-in for Ars Nouveau's AbstractEffect: a glyph acting on what the spell reaches.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.BlockHitResult;

public abstract class AbstractEffect extends AbstractSpellPart {
    protected AbstractEffect(String path, String name, int cost) { super(path, name, cost); }

    public int maxOf(AbstractAugment augment) { return 1; }

    public void onResolveEntity(Entity target, LivingEntity caster, Spell spell, int index) {}

    public void onResolveBlock(BlockHitResult hit, LivingEntity caster, Spell spell, int index) {}
}
