/*
 * Loads the game once and checks what the mod registers: entries in its own namespace in each
 * registry, its config file, its event subscribers by bus, a Curios renderer, perk providers for
 * the armour, and the mixins applied. FAMILIARS and hurtByMagic are shared with ConfigTest and
 * ConfluenceTest.
 */
package com.zaldator.ars_nouveau_spellbooks;

import static com.zaldator.ars_nouveau_spellbooks.registry.ANSBItemRegistry.*;
import static java.util.stream.Collectors.*;
import static net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.*;
import static org.junit.jupiter.api.Assertions.*;

import com.hollingsworth.arsnouveau.api.item.IScribeable;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.common.items.BlankParchmentItem;
import com.zaldator.ars_nouveau_spellbooks.config.ANSBConfig;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBSpellRegistry;
import io.redspace.ironsspellbooks.api.magic.SpellSelectionManager;
import io.redspace.ironsspellbooks.api.registry.*;
import io.redspace.ironsspellbooks.capabilities.magic.SpellContainer;
import io.redspace.ironsspellbooks.gui.inscription_table.InscriptionTableMenu;
import io.redspace.ironsspellbooks.item.Scroll;
import io.redspace.ironsspellbooks.util.TooltipsUtils;
import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.mixin.MixinAgent;
import net.minecraftforge.registries.*;
import org.junit.jupiter.api.*;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

class LoadingTest {
    /**
     * The six familiar kinds, space-separated. The same names are expected as mob effects, entity
     * types, spells and config sections.
     */
    static final String FAMILIARS = "familiar_starbuncle familiar_bookwyrm familiar_drygmy familiar_wixie familiar_whirlisprig familiar_amethyst_golem";
    static ModLoader loader;

    @BeforeAll
    static void load() { loader = TestGame.load(LoadingTest.class); }

    /**
     * Compares exact sets, so an extra or a missing name fails the test. The registry key is used
     * as the message.
     */
    static void assertOurs(IForgeRegistry<?> registry, String names) {
        assertEquals(Set.of(names.split(" ")), registry.getKeys().stream().filter(k -> k.m_135827_().equals(ArsNouveauSpellbooks.MODID))
                .map(k -> k.m_135815_()).collect(toSet()), registry.getRegistryKey().location().toString());
    }

    /**
     * Maps the simple name of each subscriber class under com.zaldator. to its bus. toMap throws
     * if two of these classes share a simple name.
     */
    static Map<String, Mod.EventBusSubscriber.Bus> ourSubscribers(ModLoader loader) {
        return loader.getSubscribers().entrySet().stream().filter(e -> e.getKey().getName().startsWith("com.zaldator."))
                .collect(toMap(e -> e.getKey().getSimpleName(), Map.Entry::getValue));
    }

    /**
     * A new zombie is spawned on each call, so its health starts at max. The return value is the
     * health lost to 4 damage from the source scroll spell's damage source. attacker may be null,
     * as ConfluenceTest passes.
     */
    static float hurtByMagic(LivingEntity attacker) {
        LivingEntity zombie = EntityType.ZOMBIE.m_20615_(TestGame.server().overworld());
        zombie.m_6469_(ANSBSpellRegistry.SOURCE_SCROLL.get().getDamageSource(attacker), 4);
        return zombie.getMaxHealth() - zombie.getHealth();
    }

    @Test
    void registersEveryEntryUnderItsName() {
        assertOurs(RegistryManager.get(Registries.ATTRIBUTE), "ars_nouveau_spell_power ars_nouveau_magic_resist");
        assertOurs(RegistryManager.get(SchoolRegistry.SCHOOL_REGISTRY_KEY), "ars_nouveau");
        assertOurs(RegistryManager.get(Registries.ITEM), "ars_nouveau_rune ars_nouveau_orb affinity_ring_ars_nouveau source_mage_helmet "
                + "source_mage_chestplate source_mage_leggings source_mage_boots novice_spell_book archmage_spell_book apprentice_spell_book");
        assertOurs(RegistryManager.get(Registries.f_279569_), "ars_nouveau");
        assertOurs(RegistryManager.get(Registries.MOB_EFFECT), FAMILIARS);
        assertOurs(RegistryManager.get(Registries.ENTITY_TYPE), FAMILIARS);
        // 6 familiars plus 7 source scroll spells: 13 in all.
        assertOurs(RegistryManager.get(SpellRegistry.SPELL_REGISTRY_KEY), FAMILIARS + " source_scroll source_scroll_amplify source_scroll_fortune "
                + "source_scroll_aoe source_scroll_extend_time source_scroll_accelerate source_scroll_split");
    }

    @Test
    void registersConfigSubscribersPerksAndNoConfluenceHandler() {
        // Exactly one config uses ANSBConfig.SPEC, and its file is named <modid>-common.toml.
        assertEquals(List.of(ArsNouveauSpellbooks.MODID + "-common.toml"),
                loader.getConfigs().stream().filter(c -> c.getSpec() == ANSBConfig.SPEC).map(ModConfig::getFileName).toList());
        // An exact map: five subscriber classes, two on the FORGE bus and three on the MOD bus.
        assertEquals(Map.of("ScribingInteractionEvents", FORGE, "FamiliarManager", FORGE, "ANSBAttributeRegistry", MOD,
                "ANSBEntityRegistry", MOD, "ANSBClientHandler", MOD), ourSubscribers(loader));
        assertTrue(CuriosRendererRegistry.getRenderer(NOVICE_SPELL_BOOK.get()).isPresent());
        for (var piece : List.of(SOURCE_MAGE_HELMET, SOURCE_MAGE_CHESTPLATE, SOURCE_MAGE_LEGGINGS, SOURCE_MAGE_BOOTS))
            assertNotNull(PerkRegistry.getPerkProvider(piece.get()));
        // without confluence TerraHurtEvent would fail on the missing magic damage attribute
        assertEquals(4, hurtByMagic(TestGame.join("Steve")));
    }

    @Test
    void appliesAllMixins() {
        // Each target class is referenced here so that it is loaded, and its mixins applied,
        // before checkApplied runs.
        List.of(BlankParchmentItem.class, InscriptionTableMenu.class, TooltipsUtils.class, Scroll.class, Item.class,
                SpellContainer.class, SpellContainer.Mutable.class, SpellSelectionManager.class).forEach(Class::getName);
        MixinAgent.checkApplied();
        // Each applied mixin is reduced to its simple name without "Mixin"; for example, a class
        // named ScrollTooltipMixin becomes ScrollTooltip. The set must be exactly these eight.
        assertEquals(Set.of("BlankParchmentItem", "InscriptionTablePayload", "IronScrollTooltip", "ScrollScribeable", "ScrollTooltip",
                "SpellContainer", "SpellContainerMutable", "SpellSelectionManager"), MixinAgent.appliedMixins().values().stream()
                .flatMap(List::stream).map(m -> m.substring(m.lastIndexOf('.') + 1).replace("Mixin", "")).collect(toSet()));
        // After the mixins are applied, Scroll must count as IScribeable.
        assertTrue(IScribeable.class.isAssignableFrom(Scroll.class));
    }
}
