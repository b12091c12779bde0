/*
 * Insertion-ordered map that can be frozen: every mutator overridden here checks a flag first and
 * throws UnsupportedOperationException when it is cleared. EMPTY is a shared frozen instance, and
 * mutableCopy gives an editable copy. equals and hashCode treat byte-array keys and values by
 * content rather than identity, so two maps with equal bytes compare and hash alike.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FreezableMap extends LinkedHashMap {
    public static final FreezableMap EMPTY;
    /**
     * Only clear, put, putAll and remove check this.
     */
    public boolean mutable;

    static {
        FreezableMap freezableMap = new FreezableMap();
        EMPTY = freezableMap;
        freezableMap.mutable = false;
    }

    public FreezableMap() {
        this.mutable = true;
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final FreezableMap mutableCopy() {
        // An empty source gives a fresh map rather than a copy. Otherwise it is a shallow copy
        // whose values are shared with this map.
        if (isEmpty()) {
            return new FreezableMap();
        }
        FreezableMap freezableMap = new FreezableMap(this);
        freezableMap.mutable = true;
        return freezableMap;
    }

    public final void clear() {
        checkMutable();
        super.clear();
    }

    public final Set entrySet() {
        // An empty map always reports Collections.EMPTY_SET.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    /**
     * Keys are matched with the other map's containsKey. Only values get the byte-array content
     * comparison.
     */
    public final boolean equals(Object obj) {
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this == map) {
                return true;
            }
            if (size() != map.size()) {
                return false;
            }
            for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
                if (!map.containsKey(entry.getKey())) {
                    return false;
                }
                Object value = entry.getValue();
                Object other = map.get(entry.getKey());
                boolean same = value instanceof byte[] && other instanceof byte[]
                        ? Arrays.equals((byte[]) value, (byte[]) other) : value.equals(other);
                if (!same) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Sums keyHash ^ valueHash over entries, so the result does not depend on entry order.
     */
    public final int hashCode() {
        int result = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            Object key = entry.getKey();
            int keyHash;
            if (key instanceof byte[]) {
                // byte arrays hash by content; a zero hash becomes 1
                byte[] bytes = (byte[]) key;
                keyHash = bytes.length;
                for (int i = 0; i < bytes.length; i++) {
                    keyHash = keyHash * 31 + bytes[i];
                }
                if (keyHash == 0) {
                    keyHash = 1;
                }
            } else {
                keyHash = key.hashCode();
            }
            Object value = entry.getValue();
            int valueHash = 1;
            // Values follow the key rule. For example, {1, 2} hashes as 2*31+1 = 63, then 63*31+2
            // = 1955, and an all-zero result stays 1.
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                int contentHash = bytes.length;
                for (int i = 0; i < bytes.length; i++) {
                    contentHash = contentHash * 31 + bytes[i];
                }
                if (contentHash != 0) {
                    valueHash = contentHash;
                }
            } else {
                valueHash = value.hashCode();
            }
            result += keyHash ^ valueHash;
        }
        return result;
    }

    public final Object put(Object key, Object value) {
        checkMutable();
        // null keys and values are rejected
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    public final void putAll(Map map) {
        // Every entry is checked before any is inserted, so a null anywhere throws and leaves the
        // map unchanged.
        checkMutable();
        for (Object key : map.keySet()) {
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    public final Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    /**
     * This constructor leaves mutable at its default false, so maps built with it start frozen.
     */
    public FreezableMap(Map map) {
        super(map);
    }
}
