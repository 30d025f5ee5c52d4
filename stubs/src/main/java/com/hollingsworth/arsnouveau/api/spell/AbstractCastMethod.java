// Stand-in for Ars Nouveau's AbstractCastMethod: how a spell is delivered.
package com.hollingsworth.arsnouveau.api.spell;

public abstract class AbstractCastMethod extends AbstractSpellPart {
    protected AbstractCastMethod(String path, String name, int cost) { super(path, name, cost); }
}
