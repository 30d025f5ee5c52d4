/*
 * Registers client-only visuals on the mod event bus: tint handlers for the four Source Mage armor
 * pieces, curio renderers for the three spell books, and a GeckoLib renderer for each familiar
 * entity type. Forge finds each handler as a static method through the subscriber annotation. The
 * tint path reads the stack's Ars Nouveau perk holder through colorFromArmor.
 */
package com.zaldator.ars_nouveau_spellbooks.client;

import com.hollingsworth.arsnouveau.api.perk.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.zaldator.ars_nouveau_spellbooks.ArsNouveauSpellbooks;
import com.zaldator.ars_nouveau_spellbooks.familiar.FamiliarKind;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBEntityRegistry;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBItemRegistry;

import io.redspace.ironsspellbooks.render.SpellBookCurioRenderer;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/**
 * Client-only registrations: Source Mage armor tints, curio spell-book renderers and
 * familiar entity renderers.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = ArsNouveauSpellbooks.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ANSBClientHandler {
    private ANSBClientHandler() {}

    @SubscribeEvent
    public static void initItemColors(RegisterColorHandlersEvent.Item event) {
        // Only tint layer 0 takes the armor color; higher layers return opaque white, which leaves
        // their texture unchanged. The lambda runs per stack, so a change to the armor's color
        // shows without registering again.
        event.register((stack, layer) -> layer > 0 ? 0xFFFFFFFF : colorFromArmor(stack),
                ANSBItemRegistry.SOURCE_MAGE_CHESTPLATE.get(), ANSBItemRegistry.SOURCE_MAGE_BOOTS.get(),
                ANSBItemRegistry.SOURCE_MAGE_HELMET.get(), ANSBItemRegistry.SOURCE_MAGE_LEGGINGS.get());
    }

    /** Curio spell-book renderers. */
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the curio registrations to the main thread, because client setup
        // handlers run in parallel across mods.
        event.enqueueWork(() -> {
            CuriosRendererRegistry.register(
                    ANSBItemRegistry.NOVICE_SPELL_BOOK.get(), SpellBookCurioRenderer::new);
            CuriosRendererRegistry.register(
                    ANSBItemRegistry.ARCHMAGE_SPELL_BOOK.get(), SpellBookCurioRenderer::new);
            CuriosRendererRegistry.register(
                    ANSBItemRegistry.APPRENTICE_SPELL_BOOK.get(), SpellBookCurioRenderer::new);
        });
    }

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every familiar uses the same renderer class; only the FamiliarKind passed in decides
        // which Ars Nouveau model, texture and animation it loads.
        event.registerEntityRenderer(ANSBEntityRegistry.STARBUNCLE.get(),
                context -> new FamiliarGeoRenderer<>(context, FamiliarKind.STARBUNCLE));
        event.registerEntityRenderer(ANSBEntityRegistry.BOOKWYRM.get(),
                context -> new FamiliarGeoRenderer<>(context, FamiliarKind.BOOKWYRM));
        event.registerEntityRenderer(ANSBEntityRegistry.DRYGMY.get(),
                context -> new FamiliarGeoRenderer<>(context, FamiliarKind.DRYGMY));
        event.registerEntityRenderer(ANSBEntityRegistry.WIXIE.get(),
                context -> new FamiliarGeoRenderer<>(context, FamiliarKind.WIXIE));
        event.registerEntityRenderer(ANSBEntityRegistry.WHIRLISPRIG.get(),
                context -> new FamiliarGeoRenderer<>(context, FamiliarKind.WHIRLISPRIG));
        event.registerEntityRenderer(ANSBEntityRegistry.AMETHYST_GOLEM.get(),
                context -> new FamiliarGeoRenderer<>(context, FamiliarKind.AMETHYST_GOLEM));
    }

    /** Tints by the armor perk holder's color (purple fallback), pink when there is no armor holder. */
    private static int colorFromArmor(ItemStack stack) {
        // If the stack has no holder or a non-armor one, the instanceof test fails and the pink
        // color at the end is used.
        IPerkHolder<ItemStack> holder = PerkUtil.getPerkHolder(stack);
        if (holder instanceof ArmorPerkHolder armor) {
            return DyeColor.m_41057_(armor.getColor(),
                    DyeColor.PURPLE).m_41071_();
        }
        return DyeColor.PINK.m_41071_();
    }
}
