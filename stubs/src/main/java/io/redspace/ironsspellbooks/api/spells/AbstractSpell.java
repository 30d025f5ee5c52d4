// Stand-in for ISS's AbstractSpell: a spell's numbers and ISS's cast pipeline.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.*;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractSpell {
    protected int baseManaCost, manaCostPerLevel, castTime;
    protected float baseSpellPower = 1, spellPowerPerLevel;

    public abstract ResourceLocation getSpellResource();
    public abstract DefaultConfig getDefaultConfig();
    public abstract CastType getCastType();
    public final String getSpellId() { return getSpellResource().toString(); }
    public int getMinLevel() { return 1; }
    public int getMaxLevel() { return getDefaultConfig().getMaxLevel(); }
    public int getManaCost(int level) { return baseManaCost + manaCostPerLevel * (level - 1); }
    public int getSpellCooldown() { return (int) (getDefaultConfig().getCooldownSeconds() * 20); }
    public SchoolType getSchoolType() { return SchoolRegistry.getSchool(getDefaultConfig().getSchoolResource()); }
    public boolean requiresLearning() { return false; }
    public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) { return List.of(); }
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource source, MagicData data) {}
    public void playSound(Optional<SoundEvent> sound, Entity entity) {} // the stand-in game has no audio
    public Optional<SoundEvent> getCastFinishSound() { return Optional.ofNullable(getSchoolType().getCastSound().orElse(null)); }
    public DamageSource getDamageSource(Entity attacker) { return DamageSources.of(getSchoolType().getDamageType(), attacker); }

    public MutableComponent getDisplayName(Player player) {
        return Component.m_237115_("spell." + getSpellResource().m_135827_() + "." + getSpellResource().m_135815_());
    }

    public int getEffectiveCastTime(int level, LivingEntity entity) {
        return (int) Math.round(castTime * (2 - Utils.softCapFormula(Utils.attributeValue(entity, AttributeRegistry.CAST_TIME_REDUCTION.get(), 1))));
    }

    public float getSpellPower(int level, Entity caster) {
        float power = baseSpellPower + spellPowerPerLevel * (level - 1);
        return caster instanceof LivingEntity living ? power * getEntityPowerMultiplier(living) : power;
    }

    public float getEntityPowerMultiplier(LivingEntity entity) {
        double school = getSchoolType().getPowerAttribute().map(a -> Utils.attributeValue(entity, a, 1)).orElse(1.0);
        return (float) (Utils.attributeValue(entity, AttributeRegistry.SPELL_POWER.get(), 1) * school);
    }

    public CastResult canBeCastedBy(int level, CastSource source, MagicData data, Player player) {
        boolean ok = !source.consumesMana() || !data.getPlayerCooldowns().isOnCooldown(this) && (player.m_7500_() || data.getMana() >= getManaCost(level));
        return new CastResult(ok ? CastResult.Type.SUCCESS : CastResult.Type.FAILURE);
    }

    public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData data, boolean cancelled) {
        int cooldown = entity instanceof Player p ? MagicManager.getEffectiveSpellCooldown(this, p, data.getCastSource()) : getSpellCooldown();
        if (cooldown > 0) data.getPlayerCooldowns().addCooldown(this, cooldown);
        data.setCasting(ItemStack.f_41583_, CastSource.NONE);
    }

    /**
     * Every cast, whatever its cast type, runs onCast and onServerCastComplete at once here; ISS
     * begins long and continuous casts and finishes them on later ticks.
     */
    public boolean attemptInitiateCast(ItemStack stack, int spellLevel, Level level, Player player, CastSource source) {
        MagicData data = MagicData.getPlayerMagicData(player);
        if (level.f_46443_ || !canBeCastedBy(spellLevel, source, data, player).isSuccess()) return false;
        if (source.consumesMana() && !player.m_7500_()) data.setMana(data.getMana() - getManaCost(spellLevel));
        data.setCasting(stack, source);
        onCast(level, spellLevel, player, source, data);
        onServerCastComplete(level, spellLevel, player, data, false);
        return true;
    }
}
