// Stand-in for Ars Nouveau's ISpellCaster: something that holds a spell.
package com.hollingsworth.arsnouveau.api.spell;

public interface ISpellCaster {
    Spell getSpell();
}
