// Stand-in for Ars Nouveau's Whirlisprig: a small flying plant spirit.
package com.hollingsworth.arsnouveau.common.entity;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.animatable.GeoEntity;

public class Whirlisprig extends PathfinderMob implements GeoEntity {
    public Whirlisprig(EntityType<? extends Whirlisprig> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder attributes() { return PathfinderMob.m_21552_().add(Attributes.MAX_HEALTH, 6); }
}
