/*
 * Tests the familiar spells as a player casts them: the effect, attribute bonuses and familiar
 * model they add, hiding with a sneaking recast, dismissal with a plain recast, the periodic
 * refresh and expiry, dimension change, respawn, restart and logout, and the scroll tooltip lines.
 * assertCleared is the shared end state: no familiar near the given x, no effect, and movement
 * speed, cast time reduction and spell power back to 0.1, 1 and 1.
 */
package com.zaldator.ars_nouveau_spellbooks.familiar;

import static com.zaldator.ars_nouveau_spellbooks.familiar.FamiliarKind.*;
import static com.zaldator.ars_nouveau_spellbooks.familiar.Play.*;
import static io.redspace.ironsspellbooks.api.registry.AttributeRegistry.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zaldator.ars_nouveau_spellbooks.TestGame;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBEffectRegistry;
import io.redspace.ironsspellbooks.util.TooltipsUtils;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FamiliarSpellTest {
    @BeforeAll
    static void load() { TestGame.load(FamiliarSpellTest.class); }

    @Test
    void castRecastAndCountdown() {
        ServerPlayer p = join("Steve", 0);
        ServerLevel level = p.m_284548_();
        MobEffect effect = ANSBEffectRegistry.get(STARBUNCLE).get();
        cast(p, STARBUNCLE);
        // Amplifier 2 matches the level 3 cast; movement speed rises from 0.1 to 0.13 and cast
        // time reduction to 1.075, the +30% and -7.5% that the tooltip shows.
        assertEquals(2, p.getEffect(effect).getAmplifier());
        assertEquals(0.13, p.m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(1.075, p.m_21133_(CAST_TIME_REDUCTION.get()), 1e-9);
        // The familiar appears one block above the player's spot at x 0.
        assertEquals(new Vec3(0, 65, 0), familiar(p).m_20182_());
        p.setShiftKeyDown(true);
        // A sneaking recast toggles visibility: the first one hides the model and the second shows
        // it again, each with its own chat message.
        cast(p, STARBUNCLE);
        assertEquals(List.of(), familiars(level, 0));
        assertEquals("Starbuncle Familiar is now hidden", lastMessage(p));
        cast(p, STARBUNCLE);
        assertEquals(1, familiars(level, 0).size());
        assertEquals("Starbuncle Familiar is now visible", lastMessage(p));
        p.setShiftKeyDown(false);
        // A plain recast while the familiar is active dismisses it and clears every bonus.
        cast(p, STARBUNCLE);
        assertEquals("Starbuncle Familiar returns to your side", lastMessage(p));
        assertCleared(p, 0, STARBUNCLE);
        // a lost effect and model come back at the 20-tick refresh; level 3 lasts 6000 ticks
        cast(p, STARBUNCLE);
        p.m_21195_(effect);
        familiar(p).m_146870_();
        tick(20);
        assertEquals(1, familiars(level, 0).size());
        assertTrue(p.hasEffect(effect));
        WeakReference<Mob> ticked = new WeakReference<>(familiar(p));
        // At 20 + 5979 = 5999 ticks after the recast the effect is still there, and the next tick
        // reaches the 6000-tick duration and clears it.
        tick(5979);
        assertTrue(p.hasEffect(effect));
        tick(1);
        assertCleared(p, 0, STARBUNCLE);
        // a familiar that ticked and is gone is not kept in memory
        for (int i = 0; i < 10 && ticked.get() != null; i++) System.gc();
        assertNull(ticked.get());
    }

    @Test
    void dimensionChangeMovesAndLeavingClears() {
        PlayerList players = TestGame.server().m_6846_();
        ServerLevel nether = TestGame.server().getLevel(Level.NETHER);
        ServerPlayer p = join("Alex", 100);
        cast(p, BOOKWYRM);
        players.changeDimension(p, nether);
        // The familiar moves with its owner: none stays in the overworld, and it stands at the
        // same spot in the nether.
        assertEquals(List.of(), familiars(TestGame.server().overworld(), 100));
        assertEquals(new Vec3(100, 65, 0), familiar(p).m_20182_());
        // Respawning gives a new player object and leaves the old one with everything cleared.
        ServerPlayer respawned = players.respawn(p);
        assertCleared(p, 100, BOOKWYRM);
        respawned.m_6034_(100, 64, 0);
        cast(respawned, BOOKWYRM);
        // Cast again after the respawn, the bookwyrm raises spell power to 1.075.
        assertEquals(1.075, respawned.m_21133_(SPELL_POWER.get()), 1e-9);
        // an autosave keeps the active familiar; after a restart without logout, login clears it
        players.saveAll();
        // A second server that reads the saved data plays the restart, and within 20 ticks of the
        // rejoin the familiar is cleared.
        MinecraftServer restarted = new MinecraftServer();
        ServerPlayer back = restarted.m_6846_().join("Alex");
        for (int i = 0; i < 20; i++) restarted.tickServer();
        assertCleared(back, 100, BOOKWYRM);
        players.leave(respawned);
        assertCleared(respawned, 100, BOOKWYRM);
    }

    @Test
    void tooltipLines() {
        assertEquals(List.of("Movement speed: +30%", "Cast time: -7.5%", "Duration: 5m", "Sneak and recast to show or hide the familiar",
                "Recast to call the familiar back"), tooltip(STARBUNCLE, null));
        ServerPlayer p = join("Sage", 200);
        p.m_21051_(SPELL_POWER.get()).m_22118_(new AttributeModifier(UUID.randomUUID(), "book", 0.25, AttributeModifier.Operation.ADDITION));
        // With 0.25 extra spell power the 5m duration becomes 6m 15s, since 300 s x 1.25 = 375 s.
        assertEquals(List.of("Max mana: +150", "Spell resistance: +28.1%", "Duration: 6m 15s"), tooltip(AMETHYST_GOLEM, p).subList(0, 3));
    }

    private static List<String> tooltip(FamiliarKind kind, ServerPlayer player) {
        // subList keeps the lines between the first three and the last two of the Iron's scroll
        // tooltip.
        List<Component> lines = TooltipsUtils.formatScrollTooltip(scroll(kind.resource(), 3), player);
        return lines.subList(3, lines.size() - 2).stream().map(Component::getString).toList();
    }

    private static void assertCleared(ServerPlayer p, double x, FamiliarKind kind) {
        assertEquals(List.of(), familiars(p.m_9236_(), x));
        assertFalse(p.hasEffect(ANSBEffectRegistry.get(kind).get()));
        assertEquals(0.1, p.m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(1, p.m_21133_(CAST_TIME_REDUCTION.get()), 1e-9);
        assertEquals(1, p.m_21133_(SPELL_POWER.get()), 1e-9);
    }
}
