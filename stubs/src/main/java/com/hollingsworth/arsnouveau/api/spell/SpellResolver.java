// Stand-in for Ars Nouveau's SpellResolver: checks, charges and resolves a spell.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.api.ArsNouveauAPI;
import com.hollingsworth.arsnouveau.api.mana.IManaCap;
import com.hollingsworth.arsnouveau.api.util.SpellUtil;
import com.hollingsworth.arsnouveau.common.entity.EntityProjectileSpell;
import com.hollingsworth.arsnouveau.common.spell.method.MethodProjectile;
import com.hollingsworth.arsnouveau.common.util.PortUtil;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class SpellResolver {
    public final LivingEntity caster;
    public Spell spell;
    public boolean silent;

    public SpellResolver(SpellContext context) {
        spell = context.spell();
        caster = context.caster();
    }

    public boolean canCast(LivingEntity entity) {
        List<SpellValidationError> errors = ArsNouveauAPI.getInstance().getSpellCastingSpellValidator().validate(spell.recipe);
        if (errors.isEmpty()) return enoughMana(entity);
        if (!silent && !entity.m_20193_().f_46443_) PortUtil.sendMessageNoSpam(entity, errors.get(0).makeTextComponentExisting());
        return false;
    }

    protected boolean enoughMana(LivingEntity entity) {
        int cost = getResolveCost();
        IManaCap mana = CapabilityRegistry.getMana(entity).orElse(null);
        boolean enough = cost <= 0 || entity instanceof Player p && p.m_7500_() || mana != null && mana.getCurrentMana() >= cost;
        if (!enough && !silent) PortUtil.sendMessageNoSpam(entity, Component.m_237115_("ars_nouveau.spell.no_mana"));
        return enough;
    }

    public int getResolveCost() { return spell.getCost(); }

    public void expendMana() {
        IManaCap mana = CapabilityRegistry.getMana(caster).orElse(null);
        if (mana != null && !(caster instanceof Player p && p.m_7500_())) mana.removeMana(getResolveCost());
    }

    public boolean onCast(ItemStack stack, Level level) {
        // Only a projectile cast method casts here, and any other method returns false, whereas
        // Ars Nouveau's resolver hands any cast method to that method's own onCast.
        if (!(spell.getCastMethod() instanceof MethodProjectile) || !canCast(caster)) return false;
        expendMana();
        EntityProjectileSpell projectile = new EntityProjectileSpell(level, spell, caster);
        Vec3 eye = caster.m_146892_();
        projectile.m_6034_(eye.f_82479_, eye.f_82480_ - 0.1, eye.f_82481_);
        projectile.shoot(SpellUtil.lookVector(caster), 1.0F);
        return level.m_7967_(projectile);
    }

    public boolean onCastOnEntity(ItemStack stack, Entity target, InteractionHand hand) {
        if (!canCast(caster)) return false;
        expendMana();
        resolveEntity(spell, caster, target);
        return true;
    }

    public boolean onCastOnBlock(UseOnContext context) { return onCastOnBlock(context.getHitResult()); }

    public boolean onCastOnBlock(BlockHitResult hit) {
        if (hit.m_6662_() == HitResult.Type.MISS || !canCast(caster)) return false;
        expendMana();
        for (int i = 0; i < spell.recipe.size(); i++)
            if (spell.recipe.get(i) instanceof AbstractEffect effect) effect.onResolveBlock(hit, caster, spell, i);
        return true;
    }

    public static void resolveEntity(Spell spell, LivingEntity caster, Entity target) {
        for (int i = 0; i < spell.recipe.size(); i++)
            if (spell.recipe.get(i) instanceof AbstractEffect effect) effect.onResolveEntity(target, caster, spell, i);
    }
}
