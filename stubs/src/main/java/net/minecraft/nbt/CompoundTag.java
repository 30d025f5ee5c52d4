// Stand-in for Minecraft's CompoundTag: an ordered key/value store of numbers, strings, UUIDs and nested tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    /**
     * Keys keep their insertion order here. Minecraft's CompoundTag is backed by a HashMap, so its
     * key order is not fixed.
     */
    private final Map<String, Object> map = new LinkedHashMap<>();

    public byte getId() {
        return 10;
    }

    private static byte idOf(Object v) {
        return v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof Double ? 6
                : v instanceof String ? 8 : v instanceof UUID ? 11 : ((Tag) v).getId();
    }

    private double num(String key) {
        return map.get(key) instanceof Number n ? n.doubleValue() : 0;
    }

    public boolean m_128471_(String key) { return num(key) != 0; }
    public int m_128451_(String key) { return (int) num(key); }
    public double m_128459_(String key) { return num(key); }
    public String m_128461_(String key) { return map.get(key) instanceof String s ? s : ""; }
    public CompoundTag m_128469_(String key) { return map.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public UUID m_128342_(String key) { return (UUID) map.get(key); }
    public void m_128379_(String key, boolean v) { map.put(key, (byte) (v ? 1 : 0)); }
    public void m_128405_(String key, int v) { map.put(key, v); }
    public void m_128347_(String key, double v) { map.put(key, v); }
    public void m_128359_(String key, String v) { map.put(key, v); }
    public void m_128362_(String key, UUID v) { map.put(key, v); }
    public Tag m_128365_(String key, Tag v) { return (Tag) map.put(key, v); }
    public void m_128473_(String key) { map.remove(key); }
    public boolean m_128403_(String key) { return map.get(key) instanceof UUID; }
    public boolean m_128441_(String key) { return map.containsKey(key); }
    public boolean m_128456_() { return map.isEmpty(); }
    public Set<String> getAllKeys() { return map.keySet(); }

    public boolean m_128425_(String key, int type) {
        Object v = map.get(key);
        return v != null && (idOf(v) == type || type == 99 && v instanceof Number);
    }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        map.forEach((k, v) -> copy.map.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return copy;
    }

    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.map.equals(map);
    }

    public int hashCode() {
        return map.hashCode();
    }

    /**
     * Unlike Minecraft's SNBT output, values carry no type suffixes such as b or d, and a UUID
     * prints in its dashed form rather than as an int array.
     */
    public String toString() {
        return map.entrySet().stream().map(e -> e.getKey() + ":" + (e.getValue() instanceof String s ? '"' + s + '"' : e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }
}
