// Stand-in for Forge's MutableHashedLinkedMap: an insertion-ordered map whose keys are compared by a given test.
package net.minecraftforge.common.util;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

public class MutableHashedLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    private final BiPredicate<? super K, ? super K> same;
    private final List<Map.Entry<K, V>> entries = new ArrayList<>();

    public MutableHashedLinkedMap(BiPredicate<? super K, ? super K> same) { this.same = same; }

    /**
     * Lookup scans every entry in order, where Forge hashes keys, and remove and positional
     * inserts are absent.
     */
    private Map.Entry<K, V> find(K key) {
        for (Map.Entry<K, V> e : entries) if (same.test(e.getKey(), key)) return e;
        return null;
    }

    public V put(K key, V value) {
        Map.Entry<K, V> e = find(key);
        if (e == null) { entries.add(new AbstractMap.SimpleEntry<>(key, value)); return null; }
        return e.setValue(value);
    }

    public boolean contains(K key) { return find(key) != null; }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() { return entries.iterator(); }
}
