// Stand-in for Ars Nouveau's Starbuncle: a small tameable helper creature.
package com.hollingsworth.arsnouveau.common.entity;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.animatable.GeoEntity;

public class Starbuncle extends PathfinderMob implements GeoEntity {
    public boolean tamed;

    public Starbuncle(EntityType<? extends Starbuncle> type, Level level) { super(type, level); }

    public void setTamed(boolean tamed) { this.tamed = tamed; }

    public static AttributeSupplier.Builder attributes() { return PathfinderMob.m_21552_().add(Attributes.MAX_HEALTH, 20); }
}
