// Stand-in for the launcher's blackboard that Mixin keeps its global properties in: a plain map.
package net.minecraftforge.fml.loading.mixin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class StandinGlobalProperties implements IGlobalPropertyService {
    record Key(String name) implements IPropertyKey {}
    private final Map<IPropertyKey, Object> values = new ConcurrentHashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T def) { return (T) values.getOrDefault(key, def); }
    @Override public String getPropertyString(IPropertyKey key, String def) { Object v = values.get(key); return v == null ? def : v.toString(); }
}
