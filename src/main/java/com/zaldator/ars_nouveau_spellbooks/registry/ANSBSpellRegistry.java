/*
 * Registers thirteen spells: seven source scroll variants, each built from a variant string, and
 * six familiar spells, one for each listed FamiliarKind. sourceScrolls and familiarSpells return
 * these two groups in a fixed order. creativeSpells joins them, scrolls first, and the item
 * registry walks that list to put one scroll per level into the creative tab.
 */
package com.zaldator.ars_nouveau_spellbooks.registry;

import com.zaldator.ars_nouveau_spellbooks.familiar.FamiliarKind;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ANSBSpellRegistry {

    public static final DeferredRegister<AbstractSpell> SPELLS =
            DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "ars_nouveau_spellbooks");

    /**
     * The variant string matches the registry-name suffix in each case except this one, which
     * passes "normal".
     */
    public static final RegistryObject<AbstractSpell> SOURCE_SCROLL =
            SPELLS.register("source_scroll", () -> new SourceScrollSpell("normal"));
    public static final RegistryObject<AbstractSpell> SOURCE_SCROLL_AMPLIFY =
            SPELLS.register("source_scroll_amplify", () -> new SourceScrollSpell("amplify"));
    public static final RegistryObject<AbstractSpell> SOURCE_SCROLL_FORTUNE =
            SPELLS.register("source_scroll_fortune", () -> new SourceScrollSpell("fortune"));
    public static final RegistryObject<AbstractSpell> SOURCE_SCROLL_AOE =
            SPELLS.register("source_scroll_aoe", () -> new SourceScrollSpell("aoe"));
    public static final RegistryObject<AbstractSpell> SOURCE_SCROLL_EXTEND_TIME =
            SPELLS.register("source_scroll_extend_time", () -> new SourceScrollSpell("extend_time"));
    public static final RegistryObject<AbstractSpell> SOURCE_SCROLL_ACCELERATE =
            SPELLS.register("source_scroll_accelerate", () -> new SourceScrollSpell("accelerate"));
    public static final RegistryObject<AbstractSpell> SOURCE_SCROLL_SPLIT =
            SPELLS.register("source_scroll_split", () -> new SourceScrollSpell("split"));

    /**
     * Each familiar spell wraps exactly one FamiliarKind, which supplies that spell's id and its
     * stats.
     */
    public static final RegistryObject<AbstractSpell> FAMILIAR_STARBUNCLE =
            SPELLS.register("familiar_starbuncle", () -> new FamiliarSpell(FamiliarKind.STARBUNCLE));
    public static final RegistryObject<AbstractSpell> FAMILIAR_BOOKWYRM =
            SPELLS.register("familiar_bookwyrm", () -> new FamiliarSpell(FamiliarKind.BOOKWYRM));
    public static final RegistryObject<AbstractSpell> FAMILIAR_DRYGMY =
            SPELLS.register("familiar_drygmy", () -> new FamiliarSpell(FamiliarKind.DRYGMY));
    public static final RegistryObject<AbstractSpell> FAMILIAR_WIXIE =
            SPELLS.register("familiar_wixie", () -> new FamiliarSpell(FamiliarKind.WIXIE));
    public static final RegistryObject<AbstractSpell> FAMILIAR_WHIRLISPRIG =
            SPELLS.register("familiar_whirlisprig", () -> new FamiliarSpell(FamiliarKind.WHIRLISPRIG));
    public static final RegistryObject<AbstractSpell> FAMILIAR_AMETHYST_GOLEM =
            SPELLS.register("familiar_amethyst_golem", () -> new FamiliarSpell(FamiliarKind.AMETHYST_GOLEM));

    private ANSBSpellRegistry() {
    }

    /**
     * Attaches the spell register to the mod bus.
     */
    public static void register(IEventBus modBus) {
        SPELLS.register(modBus);
    }

    /**
     * List.of returns an immutable list. Its order sets the order of these scrolls in the creative
     * tab.
     */
    public static List<RegistryObject<AbstractSpell>> sourceScrolls() {
        return List.of(
                SOURCE_SCROLL,
                SOURCE_SCROLL_AMPLIFY,
                SOURCE_SCROLL_FORTUNE,
                SOURCE_SCROLL_AOE,
                SOURCE_SCROLL_EXTEND_TIME,
                SOURCE_SCROLL_ACCELERATE,
                SOURCE_SCROLL_SPLIT);
    }

    /**
     * Immutable like sourceScrolls; a familiar spell added above must also be added here to appear
     * in the tab.
     */
    public static List<RegistryObject<AbstractSpell>> familiarSpells() {
        return List.of(
                FAMILIAR_STARBUNCLE,
                FAMILIAR_BOOKWYRM,
                FAMILIAR_DRYGMY,
                FAMILIAR_WIXIE,
                FAMILIAR_WHIRLISPRIG,
                FAMILIAR_AMETHYST_GOLEM);
    }

    public static List<RegistryObject<AbstractSpell>> creativeSpells() {
        // The immutable list is copied into an ArrayList so addAll can run on it. Each call
        // returns a new mutable list of 7 + 6 = 13 entries.
        ArrayList<RegistryObject<AbstractSpell>> result = new ArrayList<>(sourceScrolls());
        result.addAll(familiarSpells());
        return result;
    }
}
