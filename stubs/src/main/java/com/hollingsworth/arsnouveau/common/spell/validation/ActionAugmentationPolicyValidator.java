// Stand-in for Ars Nouveau's augment policy check: per-effect augment limits, augments need a part before them.
package com.hollingsworth.arsnouveau.common.spell.validation;

import com.hollingsworth.arsnouveau.api.spell.*;
import java.util.*;
import net.minecraft.network.chat.Component;

public class ActionAugmentationPolicyValidator implements ISpellValidator {
    public List<SpellValidationError> validate(List<AbstractSpellPart> recipe) {
        List<SpellValidationError> errors = new ArrayList<>();
        AbstractSpellPart action = null;
        Map<AbstractAugment, Integer> counts = new HashMap<>();
        for (AbstractSpellPart part : recipe) {
            if (!(part instanceof AbstractAugment augment)) {
                action = part;
                counts.clear();
            } else if (action == null) {
                errors.add(new NothingToAugmentError(augment));
            } else if (action instanceof AbstractEffect effect && counts.merge(augment, 1, Integer::sum) == effect.maxOf(augment) + 1) {
                errors.add(new ActionAugmentationPolicyValidationError(augment, effect));
            }
        }
        return errors;
    }

    public record ActionAugmentationPolicyValidationError(AbstractAugment augment, AbstractEffect effect) implements SpellValidationError {
        public Component makeTextComponentExisting() { return Component.m_237110_("ars_nouveau.spell.validation.augment_policy", augment.getName(), effect.getName(), effect.maxOf(augment)); }
    }

    public record NothingToAugmentError(AbstractAugment augment) implements SpellValidationError {
        public Component makeTextComponentExisting() { return Component.m_237110_("ars_nouveau.spell.validation.nothing_to_augment", augment.getName()); }
    }
}
