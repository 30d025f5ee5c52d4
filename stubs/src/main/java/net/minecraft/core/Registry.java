// Stand-in for Minecraft's Registry: only the type of registry keys (Forge registries hold the entries).
package net.minecraft.core;

public interface Registry<T> {
}
