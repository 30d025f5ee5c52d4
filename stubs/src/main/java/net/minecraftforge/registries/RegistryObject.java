// Stand-in for Forge's RegistryObject: a registry entry that exists once its registry event ran.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    final Supplier<? extends T> factory;
    T value;

    RegistryObject(ResourceLocation id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry Object not present: " + id);
        return value;
    }

    public ResourceLocation getId() { return id; }
}
