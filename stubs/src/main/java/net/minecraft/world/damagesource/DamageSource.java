// Stand-in for Minecraft's DamageSource: a damage type with the direct and the causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> key;
    private final Entity direct, attacker;

    public DamageSource(ResourceKey<DamageType> key, Entity direct, Entity attacker) {
        this.key = key;
        this.direct = direct;
        this.attacker = attacker;
    }

    public Entity m_7639_() { return attacker; }
    public Entity getDirectEntity() { return direct; }
    public boolean m_276093_(ResourceKey<DamageType> key) { return this.key.equals(key); }
}
