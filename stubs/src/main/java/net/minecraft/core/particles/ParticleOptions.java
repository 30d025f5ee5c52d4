// Stand-in for Minecraft's ParticleOptions: what a particle packet describes.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
