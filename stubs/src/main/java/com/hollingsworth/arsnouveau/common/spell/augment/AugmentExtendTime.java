// Stand-in for Ars Nouveau's Extend Time augment glyph.
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

public class AugmentExtendTime extends AbstractAugment {
    public static final AugmentExtendTime INSTANCE = new AugmentExtendTime();

    public AugmentExtendTime() { super("extend_time", "Extend Time", 10); }
}
