/*
 * Helpers that set up and drive the familiar tests through TestGame. load writes the common config
 * into a per-test game folder and only then loads the game, so the file is in place first. join
 * places players along the x axis at a fixed height and z, and cast puts a scroll in the main hand
 * and uses it. Entities are then found by searching a box centred on an x position, after tick has
 * advanced the world.
 */
package com.zaldator.ars_nouveau_spellbooks.familiar;

import static net.minecraft.world.InteractionHand.MAIN_HAND;

import com.zaldator.ars_nouveau_spellbooks.TestGame;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** The player's and the world's side of the familiar tests. */
final class Play {
    static void load(Class<?> test, String config) throws Exception {
        // With no standin.gameDir property and a test class named SomeTest, the path is
        // target/run/SomeTest/config/ars_nouveau_spellbooks-common.toml, so each test class gets
        // its own folder.
        Path file = Path.of(System.getProperty("standin.gameDir", "target/run"), test.getSimpleName(), "config", "ars_nouveau_spellbooks-common.toml");
        // Creates the missing folders so writeString does not fail on a first run; it does nothing
        // when they already exist.
        Files.createDirectories(file.getParent());
        Files.writeString(file, config);
        TestGame.load(test);
    }

    static ServerPlayer join(String name, double x) {
        ServerPlayer player = TestGame.join(name);
        // y and z are fixed at 64 and 0, and only x varies, which matches near's box around an x
        // value with z from -50 to 50.
        player.m_6034_(x, 64, 0);
        return player;
    }

    static ItemStack scroll(ResourceLocation spell, int level) {
        return TestGame.scroll(SpellRegistry.getSpell(spell), level);
    }

    static void cast(ServerPlayer player, ResourceLocation spell, int level) {
        player.setItemInHand(MAIN_HAND, scroll(spell, level));
        player.useItem(MAIN_HAND);
    }

    /**
     * Every familiar spell is cast at level 3.
     */
    static void cast(ServerPlayer player, FamiliarKind kind) { cast(player, kind.resource(), 3); }

    static void tick(int ticks) { TestGame.tick(ticks); }

    static <T extends Entity> List<T> near(Level level, Class<T> type, double x) {
        // For x = 100 the box spans x 50 to 150, y 0 to 300 and z -50 to 50, and the filter
        // accepts every entity of the type.
        return level.m_6443_(type, new AABB(x - 50, 0, -50, x + 50, 300, 50), e -> true);
    }

    static List<Mob> familiars(Level level, double x) {
        return near(level, Mob.class, x).stream().filter(e -> e instanceof SpellFamiliarEntities.Access).toList();
    }

    /**
     * get(0) throws IndexOutOfBoundsException when there is no familiar within the box around the
     * player's x.
     */
    static Mob familiar(ServerPlayer player) { return familiars(player.m_9236_(), player.m_20185_()).get(0); }

    static Zombie zombie(Level level, double x, double z, float health) {
        Zombie zombie = EntityType.ZOMBIE.m_20615_(level);
        zombie.m_6034_(x, 64, z);
        // The max health is raised before setHealth because setHealth clamps to the max; setting
        // 100 against the default 20 would leave 20.
        zombie.m_21051_(Attributes.MAX_HEALTH).setBaseValue(health);
        zombie.setHealth(health);
        level.m_7967_(zombie);
        return zombie;
    }

    /**
     * Throws when the player has received no action-bar message.
     */
    static String lastMessage(ServerPlayer player) { return player.actionBarMessages.get(player.actionBarMessages.size() - 1).getString(); }
}
