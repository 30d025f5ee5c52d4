// Stand-in for Ars Nouveau's Wixie familiar.
package com.hollingsworth.arsnouveau.common.entity.familiar;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class FamiliarWixie extends FamiliarEntity {
    public FamiliarWixie(EntityType<? extends FamiliarWixie> type, Level level) { super(type, level); }
}
