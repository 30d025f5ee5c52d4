// Stand-in for Ars Nouveau's AOE augment glyph.
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

public class AugmentAOE extends AbstractAugment {
    public static final AugmentAOE INSTANCE = new AugmentAOE();

    public AugmentAOE() { super("aoe", "AOE", 15); }
}
