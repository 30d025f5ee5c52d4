// Stand-in for Minecraft's LivingEntity: attributes, health, damage and death, effects and equipment.
package net.minecraft.world.entity;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, Multimap<Attribute, AttributeModifier>> appliedModifiers = new EnumMap<>(EquipmentSlot.class);
    public final List<ItemStack> lootDrops = new ArrayList<>();
    private float health;
    private LivingEntity lastHurtMob, lastHurtByMob;
    private int lastHurtMobTimestamp, lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        health = getMaxHealth();
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.getInstance(attribute); }

    /**
     * Returns 0 when the entity lacks the attribute, where the game throws
     * IllegalArgumentException.
     */
    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.getInstance(attribute);
        return instance == null ? 0 : instance.m_22135_();
    }

    public float getMaxHealth() { return (float) m_21133_(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only LivingHurtEvent is posted, not the game's LivingAttackEvent or LivingDamageEvent,
        // and armor, absorption and post-hit invulnerability ticks are skipped.
        if (!super.m_6469_(source, amount) || health <= 0) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.f_19797_;
        }
        setHealth(health - event.getAmount());
        if (health <= 0) die(source);
        return true;
    }

    public void die(DamageSource source) {
        // No LivingDeathEvent is posted and drops come from lootDrops, not a loot table; removal
        // is immediate, without the game's death animation.
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : lootDrops) drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack.m_41777_()));
        LivingDropsEvent event = new LivingDropsEvent(this, source, drops);
        if (!MinecraftForge.EVENT_BUS.post(event)) event.getDrops().forEach(m_9236_()::m_7967_);
        m_146870_();
    }

    public LivingEntity m_21214_() { return lastHurtMob; }
    public int m_21215_() { return lastHurtMobTimestamp; }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }

    public boolean m_7292_(MobEffectInstance instance) {
        // A new instance replaces any old one for the same effect; the game merges them and posts
        // effect events.
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return getItemBySlot(slot(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slot(hand), stack); }
    private static EquipmentSlot slot(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack m_21205_() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_20256_(m_20184_().m_82490_(0.546));
        effects.values().removeIf(instance -> !instance.tick());
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            Multimap<Attribute, AttributeModifier> old = appliedModifiers.remove(slot);
            if (old != null) old.forEach((a, m) -> { AttributeInstance i = m_21051_(a); if (i != null) i.m_22130_(m); });
            ItemStack stack = getItemBySlot(slot);
            if (stack.m_41619_()) continue;
            Multimap<Attribute, AttributeModifier> now = ArrayListMultimap.create(stack.getAttributeModifiers(slot));
            now.forEach((a, m) -> { AttributeInstance i = m_21051_(a); if (i != null) i.m_22118_(m); });
            appliedModifiers.put(slot, now);
        }
    }
}
