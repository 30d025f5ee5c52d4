// Stand-in for Ars Nouveau's FamiliarEntity: base of the familiars.
package com.hollingsworth.arsnouveau.common.entity.familiar;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.animatable.GeoEntity;

public class FamiliarEntity extends PathfinderMob implements GeoEntity {
    public FamiliarEntity(EntityType<? extends FamiliarEntity> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder attributes() { return PathfinderMob.m_21552_().add(Attributes.MAX_HEALTH, 65); }
}
