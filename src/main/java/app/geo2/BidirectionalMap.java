package app.geo2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * İki yönlü harita veri yapısı
 *
 * @param <K> Anahtarların türü
 */
public class BidirectionalMap<K> extends HashMap<K, Object> {

    /**
     * Each stored value, or each element of a stored collection, maps back to its key here. A
     * value put under two keys points to the last key.
     */
    public final Map<Object, K> reverseMap = new HashMap<Object, K>();

    /**
     * Copies through putAll, so the clone builds its own reverseMap from the entries.
     */
    @Override
    public Object clone() {
        BidirectionalMap<K> clonedMap = new BidirectionalMap<K>();
        clonedMap.putAll((Map<K, Object>) super.clone());
        return clonedMap;
    }

    @Override
    public Object put(K key, Object value) {
        // The old value's reverse entries go first, so they no longer lead back to this key.
        Object old = containsKey(key) ? remove(key) : null;
        // A collection is indexed element by element, so lookups work per element, not by the
        // whole collection.
        if (value instanceof Collection) {
            Collection<Object> valueCollection = (Collection<Object>) value;
            for (Object eachValue: valueCollection)
                reverseMap.put(eachValue, key);
            super.put(key, valueCollection);
            return old;
        }
        reverseMap.put(value, key);
        super.put(key, value);
        return old;
    }

    @Override
    public void clear() {
        super.clear();
        reverseMap.clear();
    }

    @Override
    public void putAll(Map<? extends K, ?> fromMap) {
        // Goes through put so reverseMap is filled for every entry.
        for (Map.Entry<? extends K, ?> entry : fromMap.entrySet())
            put(entry.getKey(), entry.getValue());
    }

    @Override
    public Object remove(Object key) {
        Object value = super.remove(key);
        // Reverse entries are removed the same way put added them, each only while it still
        // points to this key.
        if (value instanceof Collection) {
            Collection<Object> valueCollection = (Collection<Object>) value;
            for (Object eachValue: valueCollection)
                reverseMap.remove(eachValue, key);
        } else
            reverseMap.remove(value, key);

        return value;
    }

}
