/*
 * Casts bridge scrolls holding Ars spells and checks the glyphs actually cast, the Source and mana
 * charged, cooldowns, and the effect of config options. config() replaces the whole common file
 * with source_per_mana 2.0 plus the given options and reloads the spec, so options from an earlier
 * call or test do not carry over. cast() sets both pools, uses the stack in the main hand and
 * collects the spell projectiles it made. It removes them so the next cast sees only its own, then
 * returns the first one's recipe, or null when none was made.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static com.zaldator.ars_nouveau_spellbooks.registry.ANSBSpellRegistry.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.hollingsworth.arsnouveau.api.mana.IManaCap;
import com.hollingsworth.arsnouveau.api.spell.*;
import com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;
import com.zaldator.ars_nouveau_spellbooks.config.ANSBConfig;
import com.zaldator.ars_nouveau_spellbooks.util.ArsScrollData;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.*;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScrollCastTest {
    /**
     * P, T, H, A and O hold the projectile, touch, harm, amplify and AOE glyph instances.
     */
    static final AbstractSpellPart P = com.hollingsworth.arsnouveau.common.spell.method.MethodProjectile.INSTANCE,
            T = com.hollingsworth.arsnouveau.common.spell.method.MethodTouch.INSTANCE,
            H = com.hollingsworth.arsnouveau.common.spell.effect.EffectHarm.INSTANCE,
            A = com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify.INSTANCE,
            O = com.hollingsworth.arsnouveau.common.spell.augment.AugmentAOE.INSTANCE;
    static ModLoader loader;
    static ServerPlayer p;
    static IManaCap source;
    static MagicData magic;

    @BeforeAll
    static void start() {
        loader = TestGame.load(ScrollCastTest.class);
        p = TestGame.join("Caster");
        source = CapabilityRegistry.getMana(p).orElse(null);
        magic = MagicData.getPlayerMagicData(p);
    }

    // the config file is edited and reloaded, as Forge does when it sees the file change
    static void config(String settings) throws Exception {
        var c = loader.getConfigs().stream().filter(m -> m.getSpec() == ANSBConfig.SPEC).findFirst().get();
        Files.writeString(c.getFullPath(), "[source_scrolls]\nsource_per_mana = 2.0\n" + settings);
        // Loading the spec from the path applies the new values at once, without a new game load.
        c.getSpec().load(c.getFullPath());
    }

    /**
     * Builds a scroll of the bridge spell at the given level, then stores the Ars spell and
     * variant on it.
     */
    static ItemStack scroll(RegistryObject<AbstractSpell> bridge, String variant, int level, AbstractSpellPart... parts) {
        ItemStack s = TestGame.scroll(bridge.get(), level);
        ArsScrollData.write(s, new Spell(parts), variant);
        return s;
    }

    static List<AbstractSpellPart> cast(ItemStack s, double src, float mana) {
        source.setMana(src);
        magic.setMana(mana);
        p.setItemInHand(MAIN_HAND, s);
        p.useItem(MAIN_HAND);
        var shots = p.m_9236_().getEntities().stream().filter(e -> e instanceof EntityProjectileSpell).map(e -> (EntityProjectileSpell) e).toList();
        shots.forEach(e -> e.m_146870_());
        return shots.isEmpty() ? null : shots.get(0).spell.recipe;
    }

    /**
     * Remaining cooldown on the player for that spell.
     */
    static int cooldown(RegistryObject<AbstractSpell> spell) { return magic.getPlayerCooldowns().getCooldownRemaining(spell.get()); }

    @Test
    void castsWithVariantAugmentsDiscountAndCooldown() throws Exception {
        // The amplify variant may add at most 2 augments here.
        config("amplify_max_extra_augments = 2\n");
        ItemStack normal = scroll(SOURCE_SCROLL, "normal", 1, P, H);
        // A normal scroll casts exactly its written glyphs and is used up.
        assertEquals(List.of(P, H), cast(normal, 10, 100));
        assertEquals(0, normal.m_41613_());
        assertEquals(0, source.getCurrentMana());
        assertEquals(93, magic.getMana()); // 25 * 0.9 = 23: 10 Source, then 13 Source as 7 mana
        assertEquals(20, cooldown(SOURCE_SCROLL));
        // A level 1 amplify scroll adds one Amplify after the first Harm. It costs 48 Source and
        // leaves a 40 cooldown.
        assertEquals(List.of(P, H, A, H), cast(scroll(SOURCE_SCROLL_AMPLIFY, "amplify", 1, P, H, H), 100, 100));
        assertEquals(100 - 48, source.getCurrentMana());
        assertEquals(40, cooldown(SOURCE_SCROLL_AMPLIFY));
        // At level 5 it adds two Amplify, the cap set above, yet it costs less (45) and its
        // cooldown is shorter (10).
        assertEquals(List.of(P, H, A, A, H), cast(scroll(SOURCE_SCROLL_AMPLIFY, "amplify", 5, P, H, H), 100, 100));
        assertEquals(100 - 45, source.getCurrentMana());
        assertEquals(10, cooldown(SOURCE_SCROLL_AMPLIFY));
        config("forward_augment_order = false\n");
        // With forward_augment_order false, the added Amplify goes at the end, after the last Harm
        // and its AOE, not after the first Harm.
        assertEquals(List.of(P, H, H, O, A), cast(scroll(SOURCE_SCROLL_AMPLIFY, "amplify", 1, P, H, H, O), 100, 100));
    }

    @Test
    void chargesManaFirstWhenSourceNotPreferredAndNeverOverdraws() throws Exception {
        config("prefer_source = false\n");
        assertNotNull(cast(scroll(SOURCE_SCROLL, "normal", 1, P, H), 100, 100));
        // With prefer_source false, mana is charged first: 12 mana, with Source untouched.
        assertEquals(List.of(100.0, 88f), List.of(source.getCurrentMana(), magic.getMana()));
        assertNotNull(cast(scroll(SOURCE_SCROLL, "normal", 1, P, H), 100, 5));
        // With only 5 mana, all 5 is taken, and the rest comes from Source, which drops from 100
        // to 87.
        assertEquals(List.of(87.0, 0f), List.of(source.getCurrentMana(), magic.getMana()));
        // When neither pool is enough, nothing is cast and neither pool changes.
        assertNull(cast(scroll(SOURCE_SCROLL, "normal", 1, P, H), 5, 5));
        assertEquals(List.of(5.0, 5f), List.of(source.getCurrentMana(), magic.getMana()));
        p.setCreative(true);
        ItemStack s = scroll(SOURCE_SCROLL, "normal", 1, P, H);
        assertNotNull(cast(s, 5, 5));
        p.setCreative(false);
        // In creative mode the cast charges neither pool and leaves the stack at 1.
        assertEquals(List.of(5.0, 5f, 1), List.of(source.getCurrentMana(), magic.getMana(), s.m_41613_()));
    }

    @Test
    void touchSpellHurtsTheEntityLookedAt() throws Exception {
        config("");
        Zombie zombie = EntityType.ZOMBIE.m_20615_(p.m_9236_());
        zombie.m_6034_(0, 64, 2);
        p.m_9236_().m_7967_(zombie);
        p.m_6034_(0, 64, 0);
        p.m_146922_(0);
        p.m_146926_(0);
        // Touch, harm and one amplify deal 7 damage to the zombie and cost 27 Source. A touch
        // spell makes no projectile, so the return value is not checked.
        cast(scroll(SOURCE_SCROLL, "normal", 1, T, H, A), 100, 100);
        assertEquals(zombie.getMaxHealth() - 7, zombie.getHealth());
        assertEquals(100 - 27, source.getCurrentMana());
        zombie.m_146870_();
    }

    @Test
    void bypassesOnlyTheAddedAugmentsLimit() throws Exception {
        config("");
        // A level 2 amplify scroll already holding two Amplify adds two more, making four. That is
        // past the limit of 3 reported below, so added augments are exempt from it.
        assertEquals(List.of(P, H, A, A, A, A), cast(scroll(SOURCE_SCROLL_AMPLIFY, "amplify", 2, P, H, A, A), 100, 100));
        int messages = p.actionBarMessages.size();
        // A normal scroll with four written Amplify is refused: nothing is cast, no Source is
        // charged, and the limit message is shown.
        assertNull(cast(scroll(SOURCE_SCROLL, "normal", 1, P, H, A, A, A, A), 100, 100));
        assertEquals(100, source.getCurrentMana());
        assertEquals("Amplify can be added to Harm at most 3 times", p.actionBarMessages.get(messages).getString());
    }

    @Test
    void clientSideAcceptsAndNormalisesTheScroll() {
        ItemStack s = scroll(SOURCE_SCROLL, "amplify", 1, P, H);
        p.setItemInHand(MAIN_HAND, s);
        // On the client, using an amplify-variant scroll of the plain bridge spell succeeds. The
        // scroll's spell is switched to SOURCE_SCROLL_AMPLIFY to match its variant, and the stack
        // is not consumed.
        assertEquals(InteractionResult.SUCCESS, s.use(new ClientLevel(), p, MAIN_HAND).getResult());
        assertSame(SOURCE_SCROLL_AMPLIFY.get(), ISpellContainer.get(s).getSpellAtIndex(0).getSpell());
        assertEquals(1, s.m_41613_());
    }
}
