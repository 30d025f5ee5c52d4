/*
 * Multiplies the damage from a living attacker by the attacker's magic damage attribute value from
 * ModAttributes. This applies only when the damage source passes the m_276093_ check against
 * ARS_NOUVEAU_MAGIC; other damage is multiplied by 1.
 */
package com.zaldator.ars_nouveau_spellbooks.compat;

import com.zaldator.ars_nouveau_spellbooks.registry.ANSBDamageTypeRegistry;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

import org.confluence.mod.misc.ModAttributes;

public class TerraHurtEvent {
    @SubscribeEvent
    public static void hurt(LivingHurtEvent event){
        // Damage with no living entity behind it returns here, before setAmount is called.
        if(!(event.getSource().m_7639_() instanceof LivingEntity attacker))
            return;
        float multiplier = 1f,finalMultiplier = 1f,flatBonus = 0f;
        if (ModList.get().isLoaded("ars_nouveau_spellbooks")) {
            DamageSource source = event.getSource();
            if (source.m_276093_(ANSBDamageTypeRegistry.ARS_NOUVEAU_MAGIC)) {
                float damageUp = (float) attacker.m_21133_(ModAttributes.getMagicDamage());
                multiplier *= damageUp;
            }
        }
        // flatBonus and finalMultiplier stay 0 and 1, so an amount of 10 with an attribute of 1.5
        // gives (10 × 1.5 + 0) × 1 = 15. An attribute of 0 cancels the hit entirely.
        float damage = (event.getAmount()*multiplier+flatBonus)*finalMultiplier;
        event.setAmount(damage);
    }
}
