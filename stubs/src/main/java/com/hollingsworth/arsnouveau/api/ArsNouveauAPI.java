// Stand-in for Ars Nouveau's API: the spell casting validator.
package com.hollingsworth.arsnouveau.api;

import com.hollingsworth.arsnouveau.api.spell.*;
import com.hollingsworth.arsnouveau.common.spell.validation.ActionAugmentationPolicyValidator;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class ArsNouveauAPI {
    private static final ArsNouveauAPI INSTANCE = new ArsNouveauAPI();

    public static ArsNouveauAPI getInstance() { return INSTANCE; }

    public ISpellValidator getSpellCastingSpellValidator() {
        return recipe -> {
            List<SpellValidationError> errors = new ArrayList<>();
            if (recipe.isEmpty() || !(recipe.get(0) instanceof AbstractCastMethod)) errors.add(new NoStartingCastMethodError());
            errors.addAll(new ActionAugmentationPolicyValidator().validate(recipe));
            return errors;
        };
    }

    public record NoStartingCastMethodError() implements SpellValidationError {
        public Component makeTextComponentExisting() { return Component.m_237115_("ars_nouveau.spell.validation.exists.starting_cast_method"); }
    }
}
