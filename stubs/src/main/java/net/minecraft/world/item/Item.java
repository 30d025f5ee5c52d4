// Stand-in for Minecraft's Item (with Forge's IForgeItem defaults): a kind of item and what the game asks of it.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final Rarity rarity;

    /**
     * Only rarity is kept; Minecraft's Item also takes stack size, durability and food from the
     * properties.
     */
    public Item(Properties properties) {
        this.rarity = properties.rarity;
    }

    public Item asItem() {
        return this;
    }

    public Rarity getRarity() {
        return rarity;
    }

    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return m_7167_(slot);
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        return Optional.empty();
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Always passes; Minecraft's Item starts eating here when the item is edible.
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public void onArmorTick(ItemStack stack, Level level, Player player) {
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return null;
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        // Gives namespace and path; Minecraft's Item gives only the path.
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    public static class Properties {
        private Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int max) {
            // Ignores the size; Minecraft stores it as the item's maximum stack size.
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
