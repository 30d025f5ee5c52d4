package com.zaldator.ars_nouveau_spellbooks;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

/**
 * Starts the stand-in game the way it starts the mod, once per test JVM, in a run directory of the
 * test class's own.
 */
public final class TestGame {
    private static MinecraftServer server;

    private TestGame() {}

    /** Settings are "key=value" system properties of the stand-in loader, e.g. "standin.mods=confluence". */
    public static ModLoader load(Class<?> test, String... settings) {
        System.setProperty("standin.gameDir", System.getProperty("standin.gameDir", "target/run") + "/" + test.getSimpleName());
        for (String setting : settings) {
            String[] kv = setting.split("=", 2);
            System.setProperty(kv[0], kv[1]);
        }
        return ModLoader.load();
    }

    public static MinecraftServer server() {
        if (server == null) server = new MinecraftServer();
        return server;
    }

    public static ServerPlayer join(String name) {
        return server().m_6846_().join(name);
    }

    public static void tick(int ticks) {
        while (ticks-- > 0) server().tickServer();
    }

    /** An ISS scroll holding the spell at the level, as ISS makes one. */
    public static ItemStack scroll(AbstractSpell spell, int level) {
        ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
        ISpellContainer.createScrollContainer(spell, level, scroll);
        return scroll;
    }
}
