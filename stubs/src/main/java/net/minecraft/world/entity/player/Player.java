// Stand-in for Minecraft's Player: a game profile, action-bar messages received, creative mode and worn-armor ticking.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    public final List<Component> actionBarMessages = new ArrayList<>();
    private boolean creative;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.getId());
    }

    /**
     * Lacks attack speed and luck, which Minecraft's Player also adds.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 20).add(Attributes.f_22279_, 0.1).add(Attributes.ARMOR).add(Attributes.ATTACK_DAMAGE, 1);
    }

    public GameProfile m_36316_() { return profile; }
    @Override public Component m_7755_() { return Component.literal(profile.getName()); }
    public void m_5661_(Component message, boolean actionBar) { if (actionBar) actionBarMessages.add(message); }
    public boolean m_7500_() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }
    /**
     * Fixed here; Forge reads the block-reach attribute, base 4.5, and adds 0.5 in creative, so
     * modifiers can change it there.
     */
    public double getBlockReach() { return creative ? 5 : 4.5; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD}) {
            ItemStack stack = getItemBySlot(slot);
            if (!stack.m_41619_()) stack.m_41720_().onArmorTick(stack, m_9236_(), this);
        }
    }
}
