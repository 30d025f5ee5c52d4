/*
 * Loads the game and checks the mod's attributes: a player, a zombie and each of six familiar
 * types all get base values of 1 for spell power and magic resist, and each familiar type spawns
 * with its expected max health. It then adds a modifier of 20 to the player's spell power and
 * expects the result to be capped at 10, not 21.
 */
package com.zaldator.ars_nouveau_spellbooks.registry;

import static com.zaldator.ars_nouveau_spellbooks.registry.ANSBEntityRegistry.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zaldator.ars_nouveau_spellbooks.TestGame;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class AttributesTest {
    @Test
    void modAttributesOnEveryTypeAndFamiliarSets() {
        TestGame.load(AttributesTest.class);
        Level level = TestGame.server().overworld();
        // Wrapped in an ArrayList because List.of is immutable and the familiars are appended to
        // it below.
        List<LivingEntity> entities = new ArrayList<>(List.of(TestGame.join("Steve"), EntityType.ZOMBIE.m_20615_(level)));
        EntityType<?>[] familiars = {STARBUNCLE.get(), BOOKWYRM.get(), DRYGMY.get(), WIXIE.get(), WHIRLISPRIG.get(), AMETHYST_GOLEM.get()};
        // Indexed in parallel with familiars: Starbuncle 20, Bookwyrm 65, Drygmy 20, Wixie 65,
        // Whirlisprig 6, Amethyst Golem 10.
        double[] health = {20, 65, 20, 65, 6, 10};
        for (int i = 0; i < familiars.length; i++) {
            LivingEntity familiar = (LivingEntity) familiars[i].m_20615_(level);
            // The type's name is the failure message, so a mismatch shows which familiar failed.
            assertEquals(health[i], familiar.getMaxHealth(), familiars[i].toString());
            entities.add(familiar);
        }
        for (LivingEntity e : entities) {
            assertEquals(1, e.m_21133_(ANSBAttributeRegistry.SPELL_POWER.get()), e.toString());
            assertEquals(1, e.m_21133_(ANSBAttributeRegistry.MAGIC_RESIST.get()), e.toString());
        }
        AttributeInstance power = entities.get(0).m_21051_(ANSBAttributeRegistry.SPELL_POWER.get());
        // ADDITION adds 20 to the base of 1, giving 21 before any bound; the name "armor" is only
        // a label.
        power.m_22118_(new AttributeModifier(UUID.randomUUID(), "armor", 20, AttributeModifier.Operation.ADDITION));
        assertEquals(10, power.m_22135_());
    }
}
