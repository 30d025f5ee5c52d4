// Stand-in for Ars Nouveau's Fortune augment glyph.
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

public class AugmentFortune extends AbstractAugment {
    public static final AugmentFortune INSTANCE = new AugmentFortune();

    public AugmentFortune() { super("fortune", "Fortune", 40); }
}
