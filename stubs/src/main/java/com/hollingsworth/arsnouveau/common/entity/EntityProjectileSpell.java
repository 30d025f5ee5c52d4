// Stand-in for Ars Nouveau's spell projectile: resolves its spell on the first living entity it meets.
package com.hollingsworth.arsnouveau.common.entity;

import com.hollingsworth.arsnouveau.ArsNouveau;
import com.hollingsworth.arsnouveau.api.spell.*;
import java.util.List;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class EntityProjectileSpell extends Projectile {
    public Spell spell = new Spell();
    public LivingEntity caster;

    public EntityProjectileSpell(EntityType<? extends EntityProjectileSpell> type, Level level) { super(type, level); }

    public EntityProjectileSpell(Level level, Spell spell, LivingEntity caster) {
        this(ArsNouveau.SPELL_PROJ.get(), level);
        this.spell = spell;
        this.caster = caster;
        m_5602_(caster);
    }

    public void m_8119_() {
        super.m_8119_();
        // Only living entities are checked, so the projectile flies through blocks. Ars Nouveau's
        // spell projectile also resolves its spell on blocks it hits.
        List<LivingEntity> hits = m_9236_().m_6443_(LivingEntity.class, m_20191_(), e -> e != caster && e.m_6084_());
        if (!hits.isEmpty()) SpellResolver.resolveEntity(spell, caster, hits.get(0));
        if (!hits.isEmpty() || f_19797_ > 100) m_146870_();
    }
}
