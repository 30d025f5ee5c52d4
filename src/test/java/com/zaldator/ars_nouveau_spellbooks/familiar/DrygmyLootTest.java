/*
 * Checks that the Drygmy familiar makes the zombies its owner kills drop extra copies of their
 * loot, whether killed in melee or by the owner's projectile, and that other players' kills give
 * none. copies spawns a zombie with a known drop list, runs the given kill and counts the extra
 * item entities.
 */
package com.zaldator.ars_nouveau_spellbooks.familiar;

import static com.zaldator.ars_nouveau_spellbooks.familiar.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zaldator.ars_nouveau_spellbooks.TestGame;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DrygmyLootTest {
    @BeforeAll
    static void load() throws Exception {
        // 1.5 copies a level: 4.5 at level 3; no model, so no familiar fights for the owner
        Play.load(DrygmyLootTest.class, "[familiars.familiar_drygmy.general]\nshow_model = false\n"
                + "[familiars.familiar_drygmy.bonuses]\nextra_loot_copies_per_level = 1.5\n");
    }

    @Test
    void ownersKillsDropCopies() {
        ServerPlayer owner = join("Steve", 0), other = join("Alex", 10);
        // Before the familiar is cast no copies drop, and after the cast another player's kill
        // still gives none.
        assertEquals(0, copies(z -> owner.attack(z, 50)));
        cast(owner, FamiliarKind.DRYGMY);
        assertEquals(0, copies(z -> other.attack(z, 50)));
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 30; i++) seen.add(copies(z -> owner.attack(z, 50)));
        // Over 30 kills both 4 and 5 copies show up, the two whole counts on either side of 4.5.
        assertEquals(Set.of(4, 5), seen);
        int byProjectile = copies(z -> {
            z.m_6034_(0, 64, 3); // in front of the owner, who faces +z
            cast(owner, new ResourceLocation("irons_spellbooks", "magic_missile"), 1);
            tick(3);
        });
        assertTrue(byProjectile == 4 || byProjectile == 5, "copies " + byProjectile);
    }

    /** Kills a zombie dropping a scroll and an empty stack; returns the copies of the scroll. */
    private static int copies(Consumer<Zombie> kill) {
        Zombie zombie = zombie(TestGame.server().overworld(), 0, 20, 1);
        zombie.lootDrops.add(new ItemStack(ItemRegistry.SCROLL.get()));
        zombie.lootDrops.add(ItemStack.f_41583_);
        // Item entities left near x 0 by earlier kills are removed first, so only this zombie's
        // drops are counted.
        near(zombie.m_9236_(), ItemEntity.class, 0).forEach(ItemEntity::m_146870_);
        kill.accept(zombie);
        assertTrue(zombie.m_213877_());
        var drops = near(zombie.m_9236_(), ItemEntity.class, 0);
        assertEquals(1, drops.stream().filter(e -> e.m_32055_().m_41619_()).count());
        // Of the drops, one is the scroll itself and one is the stack that passes m_41619_, which
        // the line above requires exactly once; the rest are copies.
        return drops.size() - 2;
    }
}
