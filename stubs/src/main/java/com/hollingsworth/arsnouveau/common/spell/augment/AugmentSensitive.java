// Stand-in for Ars Nouveau's Sensitive augment glyph.
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

public class AugmentSensitive extends AbstractAugment {
    public static final AugmentSensitive INSTANCE = new AugmentSensitive();

    public AugmentSensitive() { super("sensitive", "Sensitive", 10); }
}
