/*
 * Armor piece that combines the Iron's Spellbooks wizard material with Ars Nouveau perks and a
 * GeckoLib model. For the slot the piece is worn in, m_7167_ adds a fixed spell power bonus, and
 * getAttributeModifiers adds each perk's modifiers on top of the parent's map. onArmorTick repairs
 * the stack and ticks its perks, and m_7373_ appends the perk tier and the perk lines to the
 * tooltip. Rendering uses a SourceMageArmorRenderer built from the model given at construction,
 * and getArmorTexture builds the texture path from that same model and the stack's color.
 */
package com.zaldator.ars_nouveau_spellbooks.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.hollingsworth.arsnouveau.api.client.IVariantColorProvider;
import com.hollingsworth.arsnouveau.api.perk.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.api.perk.IPerkProvider;
import com.hollingsworth.arsnouveau.api.perk.ITickablePerk;
import com.hollingsworth.arsnouveau.api.perk.PerkInstance;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.crafting.recipes.IDyeable;
import com.hollingsworth.arsnouveau.common.perk.RepairingPerk;
import com.zaldator.ars_nouveau_spellbooks.registry.ANSBAttributeRegistry;

import io.redspace.ironsspellbooks.item.armor.ExtendedArmorMaterials;
import io.redspace.ironsspellbooks.item.armor.ImbuableChestplateArmorItem;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class SourceMageArmorItem extends ImbuableChestplateArmorItem implements IDyeable, IVariantColorProvider<ItemStack> {
    /**
     * Used with MULTIPLY_BASE below, so the piece adds 10% of the wearer's base spell power; with
     * a base of 1.0 that is +0.1.
     */
    private static final double SCHOOL_SPELL_POWER = 0.10D;
    private static final String SCHOOL_SPELL_POWER_NAME = "Ars Nouveau school spell power";
    private final GeoModel<SourceMageArmorItem> model;
    private final UUID schoolSpellPowerId;

    private SourceMageArmorItem(ArmorItem.Type slot, Properties properties, GeoModel<SourceMageArmorItem> model) {
        super(ExtendedArmorMaterials.WIZARD, slot, properties);
        // Stable per-slot modifier id, derived from the slot name
        this.schoolSpellPowerId = UUID.nameUUIDFromBytes(("ars_nouveau_spellbooks:source_mage_school_spell_power:"
                + slot.m_266355_()).getBytes(StandardCharsets.UTF_8));
        this.model = model;
    }

    /**
     * This is the only way to get an instance, because the constructor is private, so every
     * instance carries a SourceMageArmorModel, which the cast in getArmorTexture depends on.
     */
    public static SourceMageArmorItem medium(ArmorItem.Type slot) {
        return new SourceMageArmorItem(slot, new Properties().m_41487_(1),
                new SourceMageArmorModel<SourceMageArmorItem>("medium_armor", "item/medium_armor").withEmptyAnim());
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> normalAttributes = super.m_7167_(slot);
        // Only the slot this piece is worn in gets the bonus; for every other slot the parent's
        // map is returned as is.
        if (slot != m_266204_().m_266308_()) {
            return normalAttributes;
        }
        // The parent's map is copied into a new immutable one rather than changed, and the bonus
        // reuses the per-slot UUID, so repeated calls produce an equal modifier.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.putAll(normalAttributes);
        builder.put(ANSBAttributeRegistry.SPELL_POWER.get(), new AttributeModifier(
                this.schoolSpellPowerId, SCHOOL_SPELL_POWER_NAME, SCHOOL_SPELL_POWER,
                AttributeModifier.Operation.MULTIPLY_BASE));
        return builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.putAll(super.getAttributeModifiers(slot, stack));
        if (slot != m_266204_().m_266308_()) {
            return builder.build();
        }
        // A stack without a perk holder gets only the parent's modifiers.
        IPerkHolder<ItemStack> perkHolder = PerkUtil.getPerkHolder(stack);
        if (perkHolder == null) {
            return builder.build();
        }
        // Every perk on the stack receives the holder's tier, so the same perk can add different
        // modifiers at different tiers.
        int tier = perkHolder.getTier();
        for (PerkInstance perkInstance : perkHolder.getPerkInstances()) {
            builder.putAll(perkInstance.getPerk().getModifiers(slot, stack, tier));
        }
        return builder.build();
    }

    @Override
    public void onArmorTick(ItemStack stack, Level level, Player player) {
        if (level.m_5776_()) {
            return;
        }
        // Repair is attempted before the perk holder check, so a stack without perks is still
        // passed to RepairingPerk.attemptRepair.
        RepairingPerk.attemptRepair(stack, player);
        IPerkHolder<ItemStack> perkHolder = PerkUtil.getPerkHolder(stack);
        if (perkHolder == null) {
            return;
        }
        for (PerkInstance perkInstance : perkHolder.getPerkInstances()) {
            // Only perks that implement ITickablePerk act each tick, and each one receives its own
            // PerkInstance along with the stack, level and player.
            if (perkInstance.getPerk() instanceof ITickablePerk tickablePerk) {
                tickablePerk.tick(stack, level, player, perkInstance);
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // The provider is looked up by the stack's item; a missing provider or a missing holder
        // leaves only the parent's tooltip lines.
        IPerkProvider<ItemStack> perkProvider = PerkRegistry.getPerkProvider(stack.m_41720_());
        if (perkProvider == null) {
            return;
        }
        IPerkHolder<ItemStack> perkHolder = perkProvider.getPerkHolder(stack);
        if (perkHolder == null) {
            return;
        }
        if (perkHolder instanceof ArmorPerkHolder) {
            // The stored tier is zero-based, so a holder at tier 0 shows as 1. Only
            // ArmorPerkHolder holders get this line, while perk lines are appended for any holder.
            tooltip.add(Component.m_237110_("ars_nouveau.tier", perkHolder.getTier() + 1).m_130940_(ChatFormatting.GOLD));
        }
        perkHolder.appendPerkTooltip(tooltip, stack);
    }

    public GeoModel<SourceMageArmorItem> getArmorModel() {
        return this.model;
    }

    public int getMinTier() {
        return 0;
    }

    @OnlyIn(Dist.CLIENT)
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // The renderer is created on first use and then kept for the life of this extensions
            // object, so each later call reuses it and only prepares it again for the current
            // entity, stack and slot.
            private GeoArmorRenderer<?> renderer;

            @NotNull
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                    EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                if (this.renderer == null) {
                    this.renderer = new SourceMageArmorRenderer(SourceMageArmorItem.this.getArmorModel());
                }
                this.renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);
                return this.renderer;
            }
        });
    }

    /**
     * Unlike initializeClient, this builds a new renderer on every call.
     */
    public GeoArmorRenderer<?> supplyRenderer() {
        return new SourceMageArmorRenderer(this.getArmorModel());
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The cast holds because medium is the only way to build this item. The path has the form
        // textures/<textPathRoot>/<name>_<color>.png under the ars_nouveau_spellbooks namespace.
        var model = (SourceMageArmorModel<?>) this.model;
        return new ResourceLocation("ars_nouveau_spellbooks", "textures/" + model.textPathRoot + "/" + model.name
                + "_" + this.getColor(stack) + ".png").toString();
    }

    /**
     * The color is fixed: getColor always returns purple and setColor stores nothing, so every
     * stack resolves to the same _purple texture.
     */
    @Override
    public String getColor(ItemStack stack) {
        return "purple";
    }

    @Override
    public void setColor(String color, ItemStack stack) {
    }
}
