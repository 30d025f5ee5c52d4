/*
 * Registers one beneficial effect per FamiliarKind, using that kind's id and color, and lets
 * callers look up the effect by kind.
 */
package com.zaldator.ars_nouveau_spellbooks.registry;

import com.zaldator.ars_nouveau_spellbooks.familiar.FamiliarKind;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ANSBEffectRegistry {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "ars_nouveau_spellbooks");
    /**
     * Keyed by kind, filled once by the static block, and only read afterwards.
     */
    private static final Map<FamiliarKind, RegistryObject<MobEffect>> FAMILIARS = new EnumMap<>(FamiliarKind.class);

    static {
        // The static block runs when the class loads, which happens before register(bus) can run,
        // so every kind's effect is queued with EFFECTS before EFFECTS is attached to the bus.
        for (FamiliarKind kind : FamiliarKind.values()) {
            FAMILIARS.put(kind, EFFECTS.register(kind.id(), () -> new FamiliarIndicatorEffect(kind.color())));
        }
    }

    private ANSBEffectRegistry() {}

    public static RegistryObject<MobEffect> get(FamiliarKind kind) {
        return FAMILIARS.get(kind);
    }

    public static void register(IEventBus bus) {
        EFFECTS.register(bus);
    }

    /**
     * Adds nothing beyond the beneficial category and the color it is given.
     */
    private static final class FamiliarIndicatorEffect extends MobEffect {
        private FamiliarIndicatorEffect(int color) {
            super(MobEffectCategory.BENEFICIAL, color);
        }
    }
}
