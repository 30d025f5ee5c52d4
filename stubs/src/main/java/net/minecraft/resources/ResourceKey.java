// Stand-in for Minecraft's ResourceKey: the id of an entry (or of a registry) inside a registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation name) {
        return new ResourceKey<>(ROOT, name);
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) {
        return new ResourceKey<>(registry.location(), id);
    }

    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
