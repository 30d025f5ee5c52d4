// Stand-in for Minecraft's ItemStack: an item, a count and an NBT tag.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? Items.AIR : item.asItem();
        this.count = count;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == Items.AIR || count <= 0;
    }

    public int m_41613_() {
        return count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public int getDamageValue() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void setDamageValue(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public boolean m_150930_(Item item) {
        return m_41720_() == item;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        // Skips modifiers stored in the stack's tag, which Minecraft's ItemStack uses in place of
        // the item's.
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, item.getAttributeModifiers(slot, this));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    public MutableComponent getHoverName() {
        // Ignores any custom name in the tag; Minecraft's ItemStack shows that name instead of the
        // item's.
        return Component.m_237115_(m_41720_().getDescriptionId()).m_130940_(m_41720_().getRarity().color);
    }

    public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        // Only the name and the item's own lines appear; Minecraft also adds enchantments,
        // attribute modifiers and, with advanced tooltips, durability and id.
        item.m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    public Optional<TooltipComponent> getTooltipImage() {
        return item.getTooltipImage(this);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return item.use(level, player, hand);
    }

    public String toString() {
        return count + " " + m_41720_();
    }
}
