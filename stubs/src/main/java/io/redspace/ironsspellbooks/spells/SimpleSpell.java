// Stand-in for ISS's own spells: a projectile, a smite, or fortify (more max health).
package io.redspace.ironsspellbooks.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.SpellProjectile;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * On the client side onCast returns at once, and NONE does nothing. PROJECTILE spawns a projectile
 * 0.1 below the caster's eye, fired along look at speed 1.5 with the spell power as damage. SMITE
 * damages the entity that lookedAt finds within 6 blocks; each hit narrows range to its distance
 * along the ray, and a body counts when its centre is within half its width plus 0.5 of the ray.
 * FORTIFY adds the power to max health under an id hashed from the spell id, then heals by the
 * same amount. Yaw 0 and pitch 0 give a look of (0, 0, 1).
 */
public class SimpleSpell extends AbstractSpell {
    public enum Effect { NONE, PROJECTILE, SMITE, FORTIFY }

    private final ResourceLocation id;
    private final Effect effect;
    private final DefaultConfig config;

    public SimpleSpell(String name, Effect effect, SpellRarity minRarity, int maxLevel, int castTime, double cooldownSeconds, int mana, int manaPerLevel, float power, float powerPerLevel) {
        id = new ResourceLocation("irons_spellbooks", name);
        this.effect = effect;
        this.castTime = castTime;
        baseManaCost = mana;
        manaCostPerLevel = manaPerLevel;
        baseSpellPower = power;
        spellPowerPerLevel = powerPerLevel;
        config = new DefaultConfig().setMaxLevel(maxLevel).setMinRarity(minRarity).setCooldownSeconds(cooldownSeconds).setSchoolResource(SchoolRegistry.HOLY_RESOURCE);
    }

    public ResourceLocation getSpellResource() { return id; }
    public DefaultConfig getDefaultConfig() { return config; }
    public CastType getCastType() { return castTime > 0 ? CastType.LONG : CastType.INSTANT; }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource source, MagicData data) {
        if (level.f_46443_) return;
        float power = getSpellPower(spellLevel, entity);
        if (effect == Effect.PROJECTILE) {
            SpellProjectile projectile = new SpellProjectile(SpellProjectile.TYPE.get(), level);
            Vec3 eye = entity.m_146892_();
            projectile.m_5602_(entity);
            projectile.m_6034_(eye.f_82479_, eye.f_82480_ - 0.1, eye.f_82481_);
            projectile.shoot(look(entity), 1.5F);
            projectile.setDamage(power, getSchoolType().getDamageType());
            level.m_7967_(projectile);
        } else if (effect == Effect.SMITE) {
            LivingEntity target = lookedAt(entity, 6);
            if (target != null) DamageSources.applyDamage(target, power, getDamageSource(entity));
        } else if (effect == Effect.FORTIFY) {
            entity.m_21051_(Attributes.MAX_HEALTH).m_22118_(new AttributeModifier(UUID.nameUUIDFromBytes(getSpellId().getBytes()), "Fortify", power, AttributeModifier.Operation.ADDITION));
            entity.setHealth(entity.getHealth() + power);
        }
    }

    public static Vec3 look(Entity entity) {
        double yaw = Math.toRadians(entity.getYRot()), pitch = Math.toRadians(entity.getXRot());
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    // the nearest living entity within range whose body crosses the caster's line of sight
    public static LivingEntity lookedAt(LivingEntity caster, double range) {
        Vec3 eye = caster.m_146892_(), look = look(caster);
        LivingEntity best = null;
        for (LivingEntity e : caster.m_9236_().m_6443_(LivingEntity.class, caster.m_20191_().m_82400_(range), e -> e != caster && e.m_6084_())) {
            Vec3 to = e.m_20191_().m_82399_().m_82546_(eye);
            double along = to.f_82479_ * look.f_82479_ + to.f_82480_ * look.f_82480_ + to.f_82481_ * look.f_82481_;
            if (along > 0 && along < range && to.m_82556_() - along * along < Math.pow(e.m_20205_() / 2 + 0.5, 2)) {
                best = e;
                range = along;
            }
        }
        return best;
    }
}
