// Stand-in for Ars Nouveau's Accelerate augment glyph.
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

public class AugmentAccelerate extends AbstractAugment {
    public static final AugmentAccelerate INSTANCE = new AugmentAccelerate();

    public AugmentAccelerate() { super("accelerate", "Accelerate", 5); }
}
