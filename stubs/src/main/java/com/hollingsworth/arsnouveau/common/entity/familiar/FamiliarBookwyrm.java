// Stand-in for Ars Nouveau's Bookwyrm familiar.
package com.hollingsworth.arsnouveau.common.entity.familiar;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class FamiliarBookwyrm extends FamiliarEntity {
    public FamiliarBookwyrm(EntityType<? extends FamiliarBookwyrm> type, Level level) { super(type, level); }
}
