/*
 * With the confluence mod loaded, magic damage from a living attacker is scaled by that attacker's
 * magic damage attribute: a base of 1.5 turns 4 damage into 4 × 1.5 = 6. With no attacker the
 * damage stays 4.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import org.confluence.mod.misc.ModAttributes;
import org.junit.jupiter.api.Test;

class ConfluenceTest {
    @Test
    void arsMagicDamageFromLivingAttackerIsMultiplied() {
        TestGame.load(ConfluenceTest.class, "standin.mods=confluence");
        ServerPlayer player = TestGame.join("Steve");
        player.m_21051_(ModAttributes.getMagicDamage()).setBaseValue(1.5);
        assertEquals(6, LoadingTest.hurtByMagic(player));
        assertEquals(4, LoadingTest.hurtByMagic(null));
        LivingEntity zombie = EntityType.ZOMBIE.m_20615_(player.m_9236_());
        // A plain melee hit is not scaled: the zombie loses exactly 4.
        player.attack(zombie, 4);
        assertEquals(4, zombie.getMaxHealth() - zombie.getHealth());
    }
}
