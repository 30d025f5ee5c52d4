// Stand-in for Ars Nouveau's Amplify augment glyph.
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

public class AugmentAmplify extends AbstractAugment {
    public static final AugmentAmplify INSTANCE = new AugmentAmplify();

    public AugmentAmplify() { super("amplify", "Amplify", 10); }
}
