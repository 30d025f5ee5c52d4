// Stand-in for Ars Nouveau's SpellUtil: traces what an entity is looking at.
package com.hollingsworth.arsnouveau.api.util;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public class SpellUtil {
    public static Vec3 lookVector(Entity entity) {
        double yaw = Math.toRadians(entity.getYRot()), pitch = Math.toRadians(entity.getXRot());
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * The hitLiquids argument is never read in this stub. In Ars Nouveau's rayTrace, it decides
     * whether liquids stop the trace.
     */
    public static HitResult rayTrace(Entity entity, double length, float lookOffset, boolean hitLiquids) {
        Vec3 eye = entity.m_146892_().m_82520_(0, lookOffset, 0), dir = lookVector(entity);
        for (double t = 0; t <= length; t += 0.05) {
            Vec3 p = eye.m_82520_(dir.f_82479_ * t, dir.f_82480_ * t, dir.f_82481_ * t);
            AABB point = new AABB(p.f_82479_, p.f_82480_, p.f_82481_, p.f_82479_, p.f_82480_, p.f_82481_);
            List<LivingEntity> hit = entity.m_9236_().m_6443_(LivingEntity.class, point, e -> e != entity && e.m_6084_());
            if (!hit.isEmpty()) return new EntityHitResult(hit.get(0));
            BlockPos pos = new BlockPos((int) Math.floor(p.f_82479_), (int) Math.floor(p.f_82480_), (int) Math.floor(p.f_82481_));
            if (entity.m_9236_().getBlock(pos) != null || entity.m_9236_().m_7702_(pos) != null) return new BlockHitResult(pos);
        }
        return BlockHitResult.miss(eye.m_82520_(dir.f_82479_ * length, dir.f_82480_ * length, dir.f_82481_ * length));
    }
}
