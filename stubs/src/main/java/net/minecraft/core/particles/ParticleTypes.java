// Stand-in for Minecraft's ParticleTypes: the particle types the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_175830_ = new SimpleParticleType();
}
