// Stand-in for ISS's IMagicSummon: an entity summoned by a caster.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.LivingEntity;

public interface IMagicSummon {
    LivingEntity getSummoner();

    default void onUnSummon() {}
}
