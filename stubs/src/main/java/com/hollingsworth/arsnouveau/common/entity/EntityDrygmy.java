// Stand-in for Ars Nouveau's Drygmy: a tameable creature that gathers mob drops.
package com.hollingsworth.arsnouveau.common.entity;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.animatable.GeoEntity;

public class EntityDrygmy extends PathfinderMob implements GeoEntity {
    public boolean tamed;

    public EntityDrygmy(EntityType<? extends EntityDrygmy> type, Level level) { super(type, level); }

    public void setTamed(boolean tamed) { this.tamed = tamed; }
}
