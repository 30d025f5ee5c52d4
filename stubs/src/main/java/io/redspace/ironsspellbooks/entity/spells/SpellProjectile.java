// Stand-in for ISS's spell projectiles: fly straight, hurt what they meet.
package io.redspace.ironsspellbooks.entity.spells;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.*;

public class SpellProjectile extends Projectile {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "irons_spellbooks");
    public static final RegistryObject<EntityType<SpellProjectile>> TYPE = ENTITIES.register("spell_projectile",
            () -> EntityType.Builder.<SpellProjectile>m_20704_(SpellProjectile::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("irons_spellbooks:spell_projectile"));
    private float damage;
    private ResourceKey<DamageType> damageType = DamageSources.MAGIC;

    public SpellProjectile(EntityType<? extends SpellProjectile> type, Level level) { super(type, level); }

    public void setDamage(float damage, ResourceKey<DamageType> damageType) { this.damage = damage; this.damageType = damageType; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ > 200) m_146870_();
        if (m_9236_().f_46443_ || m_213877_()) return;
        Entity owner = m_19749_();
        m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(0.5), e -> e != owner && e.m_6084_()).stream().findFirst().ifPresent(hit -> {
            hit.m_6469_(DamageSources.of(damageType, owner), damage);
            m_146870_();
        });
    }
}
