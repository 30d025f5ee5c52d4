// Stand-in for Minecraft's Zombie: a plain hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends PathfinderMob implements Enemy {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

    /**
     * Lacks the reinforcement-chance attribute that Minecraft's Zombie adds.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return m_21552_().add(Attributes.FOLLOW_RANGE, 35).add(Attributes.f_22279_, 0.23).add(Attributes.ATTACK_DAMAGE, 3).add(Attributes.ARMOR, 2);
    }
}
