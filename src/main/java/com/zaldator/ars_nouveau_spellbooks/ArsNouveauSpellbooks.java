/*
 * Bootstraps the mod when Forge constructs it. It attaches every content registry to the mod event
 * bus, adds the creative-tab and common-setup listeners, registers the common config, and
 * subscribes static event handlers on the global Forge bus. Armor perk registration waits until
 * common setup. The hurt handler is subscribed only when the confluence mod is present. id builds
 * namespaced resource locations for the rest of the mod.
 */
package com.zaldator.ars_nouveau_spellbooks;

import com.zaldator.ars_nouveau_spellbooks.compat.ArsArmorPerks;
import com.zaldator.ars_nouveau_spellbooks.compat.ArsScrollTooltipEvents;
import com.zaldator.ars_nouveau_spellbooks.compat.TerraHurtEvent;
import com.zaldator.ars_nouveau_spellbooks.config.ANSBConfig;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBAttributeRegistry;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBDamageTypeRegistry;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBEffectRegistry;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBEntityRegistry;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBItemRegistry;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBSchoolRegistry;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBSpellRegistry;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(ArsNouveauSpellbooks.MODID)
public final class ArsNouveauSpellbooks {
    public static final String MODID = "ars_nouveau_spellbooks";
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    public ArsNouveauSpellbooks() {
        // Deferred registers attached to this bus receive its registry events later in loading, so
        // the attachments below must happen during construction, before those events fire.
        var modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ANSBAttributeRegistry.ATTRIBUTES.register(modBus);
        ANSBDamageTypeRegistry.register(modBus);
        ANSBSchoolRegistry.register(modBus);
        ANSBItemRegistry.ITEMS.register(modBus);
        ANSBEffectRegistry.register(modBus);
        ANSBEntityRegistry.register(modBus);
        ANSBSpellRegistry.register(modBus);
        ANSBItemRegistry.registerCreativeTab(modBus);
        modBus.addListener(ArsScrollTooltipEvents::onBuildCreativeTab);
        modBus.addListener(this::commonSetup);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ANSBConfig.SPEC);
        MinecraftForge.EVENT_BUS.register(ANSBConfig.class);
        MinecraftForge.EVENT_BUS.register(ArsScrollTooltipEvents.class);
        // The lookup is by mod id, so TerraHurtEvent's handlers are never subscribed unless the
        // confluence mod is installed.
        if (ModList.get().isLoaded("confluence")) {
            MinecraftForge.EVENT_BUS.register(TerraHurtEvent.class);
        }
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Runs during common setup, after registries are populated, so the perks can refer to
        // registered content.
        ArsArmorPerks.register();
    }

    /**
     * Lower-cases with Locale.ROOT so the result does not depend on the system locale; for
     * example, id("Source_Gem") yields ars_nouveau_spellbooks:source_gem.
     */
    public static ResourceLocation id(String path) { return new ResourceLocation(MODID, path.toLowerCase(Locale.ROOT)); }
}
