// Stand-in for Forge's ForgeRegistry: a registry backed by an insertion-ordered map.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> names = new IdentityHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override
    public void register(ResourceLocation name, V value) {
        if (values.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name + " in " + key.location());
        if (names.containsKey(value)) throw new IllegalStateException("Value registered twice: " + name + " and " + names.get(value));
        values.put(name, value);
        names.put(value, name);
    }

    @Override
    public boolean containsKey(ResourceLocation name) { return values.containsKey(name); }

    /**
     * An unknown name gives null here, unlike Forge, which gives the registry's default value (air
     * for items) where the registry has one.
     */
    @Override
    public V getValue(ResourceLocation name) { return values.get(name); }

    @Override
    public ResourceLocation getKey(V value) { return names.get(value); }

    @Override
    public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(values.keySet()); }

    @Override
    public Collection<V> getValues() { return Collections.unmodifiableCollection(values.values()); }
}
