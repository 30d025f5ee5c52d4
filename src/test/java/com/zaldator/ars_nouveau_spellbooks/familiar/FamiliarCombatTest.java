/*
 * Tests familiar combat in the overworld: automatic spellcasting from the config spell lists,
 * target choice, the fallback bolt, following and teleporting to the owner, and removal on recast
 * or dimension change. Each test joins its players at its own x, so shots and near, which look
 * around one x, see only that test's entities. SHOTS keeps the id of every projectile already
 * counted in any test, so shots counts each projectile once.
 */
package com.zaldator.ars_nouveau_spellbooks.familiar;

import static com.zaldator.ars_nouveau_spellbooks.familiar.FamiliarKind.*;
import static com.zaldator.ars_nouveau_spellbooks.familiar.Play.*;
import static io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_POWER;
import static org.junit.jupiter.api.Assertions.*;

import com.zaldator.ars_nouveau_spellbooks.TestGame;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBEntityRegistry;
import io.redspace.ironsspellbooks.entity.spells.SpellProjectile;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FamiliarCombatTest {
    private static final Set<Integer> SHOTS = new HashSet<>();
    private static ServerLevel level;

    @BeforeAll
    static void load() throws Exception {
        // The bookwyrm list holds an unknown id alongside two real Iron's spells; the wixie list
        // holds only an unknown id, which leaves the wixie on the fallback bolt.
        Play.load(FamiliarCombatTest.class, "[familiars.familiar_bookwyrm.automatic_spellcasting]\n"
                + "spell_ids = [\"minecraft:nope\", \"irons_spellbooks:magic_missile\", \"irons_spellbooks:divine_smite\"]\n"
                + "[familiars.familiar_wixie.automatic_spellcasting]\nspell_ids = [\"irons_spellbooks:nope\"]\n");
        level = TestGame.server().overworld();
    }

    @Test
    void castsReadySpellsWithInheritedPower() {
        ServerPlayer p = join("Caster", 0);
        Zombie zombie = zombie(level, 4, 0, 1000);
        cast(p, BOOKWYRM);
        Mob f = familiar(p);
        assertEquals(1, shots(0, 1));
        SpellProjectile shot = near(level, SpellProjectile.class, 0).get(0);
        Vec3 origin = f.m_20182_().m_82520_(0, 0.45, 0);
        assertSame(p, shot.m_19749_());
        assertEquals(0, shot.m_20182_().m_82546_(origin).m_82553_(), 1e-6);
        assertEquals(0, zombie.m_20191_().m_82399_().m_82546_(origin).m_82541_().m_82490_(1.5).m_82546_(shot.m_20184_()).m_82553_(), 1e-6);
        // The familiar's own SPELL_POWER stays at 1, so the 1.075 factor in the damage below does
        // not come from its attribute.
        assertEquals(1, f.m_21133_(SPELL_POWER.get()), 1e-9);
        // divine_smite at 14 x 1.075 on the 2nd tick, the missile at 6 x 1.075 x 0.7 (level 3 inheritance)
        assertEquals(0, shots(0, 79));
        // The expected loss is 14 x 1.075 = 15.05 plus 6 x 1.075 x 0.7 = 4.515.
        assertEquals(1000 - 15.05 - 4.515, zombie.getHealth(), 1e-3);
        // The next projectile comes on tick 81, 80 ticks after the first one counted.
        assertEquals(1, shots(0, 1));
        TestGame.server().m_6846_().leave(p);
    }

    @Test
    void targetsOwnersTargetElseNearestAndWaitsCastTime() {
        ServerPlayer hunter = join("Hunter", 200), ranger = join("Ranger", 400), mage = join("Mage", 600);
        Zombie near = zombie(level, 202, 0, 100), hit = zombie(level, 200, 10, 100);
        Zombie closest = zombie(level, 403, 0, 100), second = zombie(level, 400, 8, 100), bolted = zombie(level, 605, 0, 100);
        cast(hunter, DRYGMY);
        cast(ranger, DRYGMY);
        cast(mage, WIXIE);
        hunter.attack(hit, 1);
        assertEquals(0, shots(600, 15));
        // The hunter's familiar goes for the zombie its owner hit rather than the nearer one: hit
        // lost the hunter's 1 plus 14. The ranger, who has no target, had its familiar hit the
        // closest zombie for the same 14, and the other two keep their full 100 each.
        assertEquals(85, hit.getHealth(), 1e-3);
        assertEquals(86, closest.getHealth(), 1e-3);
        assertEquals(200, near.getHealth() + second.getHealth(), 1e-3);
        Mob wixie = familiar(mage);
        // A yaw of -90 faces +x, toward the bolted zombie at x 605.
        assertEquals(-90, wixie.getYRot(), 1e-3);
        assertTrue(wixie.m_7307_(mage) && !wixie.m_7307_(bolted));
        // The wixie's fallback bolt appears on tick 16, after its 15 cast ticks.
        assertEquals(1, shots(600, 1));
        hunter.m_6034_(230, 64, 0);
        tick(1);
        assertTrue(familiar(hunter).m_20270_(hunter) > 25);
        // the fallback bolt waits like a configured spell: 15 cast ticks + 160 x (2 - 1.075) cooldown after the last
        assertEquals(0, shots(600, 161));
        assertEquals(1, shots(600, 1));
        for (ServerPlayer p : new ServerPlayer[] {hunter, ranger, mage}) TestGame.server().m_6846_().leave(p);
    }

    @Test
    void followsTeleportsAndLeavesWithItsOwner() {
        ServerPlayer p = join("Walker", 800);
        cast(p, STARBUNCLE);
        Mob f = familiar(p);
        p.m_6034_(808, 64, 0);
        tick(2);
        // After the owner moves 8 blocks the familiar follows within two ticks; after a jump to x
        // 840 it is placed 1.5 from the owner on the next tick.
        assertTrue(f.m_20185_() > 800);
        p.m_6034_(840, 64, 0);
        tick(1);
        assertEquals(1.5, f.m_20270_(p), 1e-6);
        assertFalse(p.attack(f, 50));
        assertEquals(f.getMaxHealth(), f.getHealth());
        CompoundTag saved = f.saveWithoutId(new CompoundTag());
        p.setShiftKeyDown(true);
        cast(p, STARBUNCLE);
        // A copy reloaded while the familiar is hidden keeps its owner and survives a tick. After
        // a plain recast, which dismisses the familiar, the copy is removed too.
        Mob copy = reload(saved);
        assertSame(p, ((SpellFamiliarEntities.Access) copy).getOwner());
        tick(1);
        assertFalse(copy.m_213877_());
        p.setShiftKeyDown(false);
        cast(p, STARBUNCLE);
        tick(1);
        assertTrue(copy.m_213877_());
        cast(p, STARBUNCLE);
        copy = reload(saved);
        // A copy reloaded while the familiar is active is removed once the owner goes to the
        // nether, and the owner's new level holds exactly one familiar near x 840.
        TestGame.server().m_6846_().changeDimension(p, TestGame.server().getLevel(Level.NETHER));
        tick(1);
        assertTrue(copy.m_213877_());
        assertEquals(1, familiars(p.m_9236_(), 840).size());
    }

    /**
     * Builds a new starbuncle from the saved tag and adds it to the overworld, as a second entity
     * beside any living familiar.
     */
    private static Mob reload(CompoundTag saved) {
        Mob copy = ANSBEntityRegistry.STARBUNCLE.get().m_20615_(level);
        copy.load(saved);
        level.m_7967_(copy);
        return copy;
    }

    /** Ticks and counts the new spell projectiles around x. */
    private static int shots(double x, int ticks) {
        int count = 0;
        while (ticks-- > 0) {
            tick(1);
            for (Entity e : near(level, SpellProjectile.class, x)) if (SHOTS.add(e.m_19879_())) count++;
        }
        return count;
    }
}
