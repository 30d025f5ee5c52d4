// Stand-in for Minecraft's Projectile: an entity with an owner, shot in a direction.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerId;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) {
        ownerId = owner == null ? null : owner.m_20148_();
        cachedOwner = owner;
    }

    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerId != null && m_9236_() instanceof ServerLevel level) cachedOwner = level.m_8791_(ownerId);
        // On a non-server level this can return a removed owner; Minecraft's Projectile returns
        // null there.
        return cachedOwner;
    }

    public void shoot(Vec3 direction, float speed) { m_20256_(direction.m_82541_().m_82490_(speed)); }
}
