// Stand-in for Minecraft's DamageSource: a damage type with the causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> key;
    private final Entity attacker;

    public DamageSource(ResourceKey<DamageType> key, Entity attacker) {
        this.key = key;
        this.attacker = attacker;
    }

    public Entity m_7639_() { return attacker; }
    public boolean m_276093_(ResourceKey<DamageType> key) { return this.key.equals(key); }
}
