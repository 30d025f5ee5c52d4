// Stand-in for Ars Nouveau's AbstractAugment: strengthens the part before it.
package com.hollingsworth.arsnouveau.api.spell;

public abstract class AbstractAugment extends AbstractSpellPart {
    protected AbstractAugment(String path, String name, int cost) { super(path, name, cost); }
}
