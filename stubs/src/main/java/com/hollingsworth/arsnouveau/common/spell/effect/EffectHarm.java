// Stand-in for Ars Nouveau's Harm: magic damage 5, +2 per Amplify.
package com.hollingsworth.arsnouveau.common.spell.effect;

import com.hollingsworth.arsnouveau.api.spell.*;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.*;

public class EffectHarm extends AbstractEffect {
    public static final EffectHarm INSTANCE = new EffectHarm();

    public EffectHarm() { super("harm", "Harm", 15); }

    public int maxOf(AbstractAugment augment) { return augment == AugmentAmplify.INSTANCE ? 3 : 2; }

    public void onResolveEntity(Entity target, LivingEntity caster, Spell spell, int index) {
        if (target instanceof LivingEntity)
            target.m_6469_(DamageSources.of(DamageSources.MAGIC, caster), 5 + 2 * spell.getBuffsAtIndex(index, caster, AugmentAmplify.INSTANCE));
    }
}
