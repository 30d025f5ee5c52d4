// Stand-in for Minecraft's Mob: a target goal selector, navigation, a target and no-AI.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Runs on every level here; Minecraft's Mob calls it only when the level is not
        // client-side.
        m_8099_();
    }

    protected void m_8099_() {}

    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 20).add(Attributes.f_22279_, 0.25).add(Attributes.FOLLOW_RANGE, 16).add(Attributes.ARMOR);
    }

    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public PathNavigation m_21573_() { return navigation; }
    public LivingEntity m_5448_() { return target; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!noAi) navigation.tick();
    }
}
