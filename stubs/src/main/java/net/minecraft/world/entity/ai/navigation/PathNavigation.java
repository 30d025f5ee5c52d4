// Stand-in for Minecraft's PathNavigation: walks a mob straight towards an entity, a step each tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public void m_26573_() { target = null; }

    /**
     * Always succeeds and heads straight at the target; Minecraft computes a path and returns
     * false when there is none.
     */
    public boolean m_5624_(Entity target, double speed) {
        this.target = target;
        this.speed = speed;
        return true;
    }

    public void tick() {
        if (target == null) return;
        Vec3 to = target.m_20182_().m_82546_(mob.m_20182_());
        double distance = to.m_82553_();
        if (target.m_213877_() || distance <= 1) {
            target = null;
            return;
        }
        Vec3 step = to.m_82490_(Math.min(speed * mob.m_21133_(Attributes.f_22279_), distance - 1) / distance);
        mob.m_6034_(mob.m_20185_() + step.f_82479_, mob.m_20186_() + step.f_82480_, mob.m_20189_() + step.f_82481_);
    }
}
