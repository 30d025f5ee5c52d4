// Stand-in for ISS's DamageSources: hurts an entity with a spell's damage.
package io.redspace.ironsspellbooks.damage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;

public class DamageSources {
    public static boolean applyDamage(Entity target, float amount, DamageSource source) {
        return target instanceof LivingEntity living && living.m_6469_(source, amount);
    }
}
