// Stand-in for Ars Nouveau's ISpellValidator: lists a recipe's faults.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.List;

public interface ISpellValidator {
    List<SpellValidationError> validate(List<AbstractSpellPart> recipe);
}
