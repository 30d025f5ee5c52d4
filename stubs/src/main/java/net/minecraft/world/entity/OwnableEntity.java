// Stand-in for Minecraft's OwnableEntity: an entity that may have a living owner.
package net.minecraft.world.entity;

public interface OwnableEntity {
    default LivingEntity m_269323_() { return null; }
}
