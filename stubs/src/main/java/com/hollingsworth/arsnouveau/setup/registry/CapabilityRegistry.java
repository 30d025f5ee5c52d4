// Stand-in for Ars Nouveau's CapabilityRegistry: each player's Source pool.
package com.hollingsworth.arsnouveau.setup.registry;

import com.hollingsworth.arsnouveau.api.mana.IManaCap;
import java.util.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

public class CapabilityRegistry {
    private static final Map<LivingEntity, IManaCap> POOLS = new WeakHashMap<>();

    public static LazyOptional<IManaCap> getMana(LivingEntity entity) {
        // Every player gets a fixed maximum of 100 here, unlike Ars Nouveau, where the maximum
        // Source is calculated from the player's gear and progress.
        return entity instanceof Player ? LazyOptional.of(() -> POOLS.computeIfAbsent(entity, e -> new ManaCap(100))) : LazyOptional.empty();
    }

    public static class ManaCap implements IManaCap {
        private final int max;
        private double mana;

        public ManaCap(int max) { this.max = max; this.mana = max; }

        public double getCurrentMana() { return mana; }

        public double setMana(double mana) { return this.mana = Math.max(0, Math.min(max, mana)); }

        public double removeMana(double amount) { return setMana(mana - amount); }
    }
}
