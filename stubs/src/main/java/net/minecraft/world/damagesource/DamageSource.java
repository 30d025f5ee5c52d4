// Stand-in for Minecraft's DamageSource: a damage type with the direct and the causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> key;
    private final DamageType type;
    private final Entity direct, attacker;

    public DamageSource(ResourceKey<DamageType> key, DamageType type, Entity direct, Entity attacker) {
        this.key = key;
        this.type = type;
        this.direct = direct;
        this.attacker = attacker;
    }

    public Entity m_7639_() { return attacker; }
    public Entity getDirectEntity() { return direct; }
    public DamageType m_269415_() { return type; }
    public boolean is(ResourceKey<DamageType> key) { return this.key.equals(key); }
    public ResourceLocation typeId() { return key.location(); }
}
