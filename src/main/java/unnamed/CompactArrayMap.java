/*
 * Maps keys to values using two parallel arrays: hashes holds the key hash codes in ascending
 * order, and keysValues holds each key at slot 2i and its value at slot 2i+1, with count live
 * entries. A lookup binary-searches the hashes, then walks the neighbouring entries with the same
 * hash to find the key by equals; a null key uses hash 0. put and removeAt shift both arrays
 * together to keep that order, and they grow or shrink the storage through allocArrays. Arrays of
 * capacity 4 and 8 go into static pools shared by every instance, which recycleArrays fills and
 * allocArrays draws from under the class lock. Several mutators throw
 * ConcurrentModificationException when count changes while they run.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public class CompactArrayMap {

    // Pools of recycled arrays for capacities 4 (small) and 8 (big), chained through slot 0
    public static Object[] smallCache = null;
    public static Object[] bigCache = null;
    /**
     * Number of arrays linked into each pool; recycleArrays stops adding at 10 per pool, and
     * allocArrays decrements the count when it pops one.
     */
    public static int smallCacheSize = 0;
    public static int bigCacheSize = 0;

    /**
     * Key hash codes in ascending order; only the first count entries are live, and the array
     * length is the capacity.
     */
    public int[] hashes;

    /**
     * Twice the capacity long; entry i keeps its key at slot 2i and its value at slot 2i+1, so
     * entry 3 uses slots 6 and 7.
     */
    public Object[] keysValues;

    public int count;


    public CompactArrayMap() {
        hashes = CommonUtils.EMPTY_INTS;
        keysValues = CommonUtils.EMPTY_OBJECTS;
        count = 0;
    }

    /**
     * A capacity of 0 allocates nothing and shares the empty arrays; any other capacity goes
     * through allocArrays, which may reuse a pooled array for 4 or 8, while count keeps its
     * default of 0.
     */
    public CompactArrayMap(int capacity) {
        if (capacity == 0) {
            hashes = CommonUtils.EMPTY_INTS;
            keysValues = CommonUtils.EMPTY_OBJECTS;
        } else {
            allocArrays(capacity);
        }
    }

    /**
     * Only hashes arrays of length 4 or 8 are pooled; others are dropped. The pooled keysValues
     * becomes a list node: slot 0 links the previous head, slot 1 holds its hashes array, and
     * slots 2 up to 2*countSize-1 are cleared, so countSize 3 clears slots 5 down to 2. Slots past
     * 2*countSize are not touched.
     */
    public static void recycleArrays(int[] hashes, Object[] keysValues, int countSize) {

        if (hashes.length == 8) {

            synchronized (CompactArrayMap.class) {
                if (bigCacheSize < 10) {
                    keysValues[0] = bigCache;
                    keysValues[1] = hashes;
                    for (int i = (countSize << 1) - 1; i >= 2; i--) {
                        keysValues[i] = null;
                    }
                    bigCache = keysValues;
                    bigCacheSize++;
                }

            }
        } else if (hashes.length == 4) {

            synchronized (CompactArrayMap.class) {
                if (smallCacheSize < 10) {
                    keysValues[0] = smallCache;
                    keysValues[1] = hashes;
                    for (int i = (countSize << 1) - 1; i >= 2; i--) {
                        keysValues[i] = null;
                    }
                    smallCache = keysValues;
                    smallCacheSize++;
                }


            }
        }
    }

    /**
     * Points hashes and keysValues at storage of the requested capacity without copying or
     * recycling the old arrays, so callers must keep their own references to migrate them. For
     * size 8 or 4 it pops the head of the matching pool: the head's slot 0 becomes the new pool
     * head, slot 1 gives the hashes array, and both slots are nulled. Any other size, or an empty
     * pool, allocates new arrays of size and 2*size.
     */
    public final void allocArrays(int size) {
        if (size == 8) {
            synchronized (CompactArrayMap.class) {
                Object[] cached = bigCache;
                if (cached != null) {
                    keysValues = cached;
                    bigCache = (Object[]) cached[0];
                    hashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    bigCacheSize--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (CompactArrayMap.class) {
                Object[] cached = smallCache;
                if (cached != null) {
                    keysValues = cached;
                    smallCache = (Object[]) cached[0];
                    hashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    smallCacheSize--;
                    return;
                }
            }
        }
        hashes = new int[size];
        keysValues = new Object[(size << 1)];
    }

    /**
     * Returns the entry index of key, or the complement of the point where it would be inserted.
     * The key must be non-null, since equals is called on it. A negative search result is passed
     * straight back as that complement, and an out-of-bounds access during the search is reported
     * as ConcurrentModificationException.
     */
    public final int indexOfHashed(int hash, Object key) {

        int count = this.count;
        if (count == 0) {
            return -1;
        }
        int index;
        try {
            index = CommonUtils.binarySearchInts(hashes, count, hash);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
        if (index < 0 || key.equals(keysValues[index << 1])) {
            return index;
        }
        // Scan neighbours with the same hash; if absent, return the insertion point after them
        int end = index + 1;
        while (end < count && hashes[end] == hash) {
            if (key.equals(keysValues[end << 1])) {
                return end;
            }
            end++;
        }
        // Entries with an equal hash before the found index are checked too, since the binary
        // search can land anywhere inside a run of equal hashes.
        for (int before = index - 1; before >= 0 && hashes[before] == hash; before--) {
            if (key.equals(keysValues[before << 1])) {
                return before;
            }
        }
        // For hashes [3,5,5,5,9] and hash 5 with no equal key, end stops at 4 and ~4 is -5, so a
        // new entry goes right after the run of 5s.
        return ~end;
    }

    /**
     * The fields are reset to the empty arrays before the old ones go to the pool, so this map no
     * longer references storage that another map may take from the pool.
     */
    public final void clear() {
        int count = this.count;
        if (count > 0) {
            int[] hashes = this.hashes;
            Object[] keysValues = this.keysValues;
            this.hashes = CommonUtils.EMPTY_INTS;
            this.keysValues = CommonUtils.EMPTY_OBJECTS;
            this.count = 0;
            recycleArrays(hashes, keysValues, count);
        }
        if (this.count > 0) {
            throw new ConcurrentModificationException();
        }
    }

    public final boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public final boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * A null key goes to indexOfNull, since hashCode cannot be called on null.
     */
    public final int indexOfKey(Object key) {
        int index;
        if (key == null) {
            index = indexOfNull();
        } else {
            index = indexOfHashed(key.hashCode(), key);
        }
        return index;
    }

    /**
     * Does the same walk as indexOfHashed, but for the null key: it searches for hash 0 and
     * matches keys by identity with null, so non-null keys whose hash is 0 are stepped over.
     */
    public final int indexOfNull() {
        int count = this.count;
        if (count == 0) {
            return -1;
        }
        int index;
        try {
            index = CommonUtils.binarySearchInts(hashes, count, 0);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
        if (index < 0 || keysValues[index << 1] == null) {
            return index;
        }
        int end = index + 1;
        while (end < count && hashes[end] == 0) {
            if (keysValues[end << 1] == null) {
                return end;
            }
            end++;
        }
        for (int before = index - 1; before >= 0 && hashes[before] == 0; before--) {
            if (keysValues[before << 1] == null) {
                return before;
            }
        }
        return ~end;
    }

    /**
     * Compares by entries, whether the other side is a CompactArrayMap or any Map of the same
     * size. Each value must equal the other side's value for the same key, and a null value also
     * requires the key to be present there. A NullPointerException or ClassCastException from the
     * other map's lookups yields false.
     */
    @Override
    public final boolean equals(Object obj) {


        if (this == obj) {
            return true;
        }
        Object val;
        if (!(obj instanceof CompactArrayMap)) {

            if ((obj instanceof Map)) {

                Map map = (Map) obj;
                if (count == map.size()) {
                    try {
                        for (int i = 0; i < count; i++) {
                            Object key = keysValues[i << 1];
                            Object value = valueAt(i);
                            Object otherValue = map.get(key);
                            if (value == null) {
                                if (otherValue != null || !map.containsKey(key)) {
                                    return false;
                                }
                            } else if (!value.equals(otherValue)) {
                                return false;
                            }
                        }
                    } catch (NullPointerException | ClassCastException unused) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        } else {
            CompactArrayMap other = (CompactArrayMap) obj;
            if (count != other.count) {
                return false;
            }
            try {
                for (int i = 0; i < count; i++) {
                    Object key = keysValues[(i << 1)];
                    val = valueAt(i);
                    Object otherValue = other.getOrDefault(key, null);
                    if (val == null) {
                        if (otherValue != null || !other.containsKey(key)) {
                            return false;
                        }
                    } else if (!val.equals(otherValue)) {
                        return false;
                    }
                }
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans the value slots 1, 3, 5 and so on up to 2*count; the first match wins, and a hit at
     * slot 5 maps to index 2. A null value is matched by identity, any other value by equals.
     */
    public final int indexOfValue(Object value) {
        int end = count * 2;
        Object[] array = keysValues;
        int slot = 1;
        if (value == null) {
            while (true) {
                if (slot >= end) {
                    slot = -1;
                    break;
                } else if (array[slot] == null) {
                    break;
                } else {
                    slot += 2;
                }
            }
        } else {
            while (true) {
                if (slot >= end) {
                    slot = -1;
                    break;
                } else if (value.equals(array[slot])) {
                    break;
                } else {
                    slot += 2;
                }
            }
        }
        if (slot >= 0) {
            return slot >> 1;
        }
        return -1;
    }

    /**
     * index must lie in 0..count-1, and it is not checked here. Removing the only entry recycles
     * both arrays and falls back to the shared empty arrays.
     */
    public final Object removeAt(int index) {
        Object[] oldKeysValues = keysValues;
        int keyIndex = index << 1;
        Object oldValue = oldKeysValues[keyIndex + 1];
        int oldCount = count;
        int newCount = 0;
        if (oldCount <= 1) {
            recycleArrays(hashes, oldKeysValues, oldCount);
            hashes = CommonUtils.EMPTY_INTS;
            keysValues = CommonUtils.EMPTY_OBJECTS;
        } else {
            newCount = oldCount - 1;
            int[] oldHashes = hashes;
            // Shrink the storage when it is less than a third used
            if (oldHashes.length > 8 && oldCount < oldHashes.length / 3) {
                // With hashes of length 24 and count 7 the new capacity is 8, and with count 12
                // and length 40 it is 18. The copies below skip the removed entry by copying the
                // parts before and after it.
                allocArrays(oldCount > 8 ? oldCount + (oldCount >> 1) : 8);
                // count is checked again after allocArrays and before copying, to detect a change
                // made elsewhere in the meantime.
                if (oldCount == count) {
                    if (index > 0) {
                        System.arraycopy(oldHashes, 0, hashes, 0, index);
                        System.arraycopy(oldKeysValues, 0, keysValues, 0, keyIndex);
                    }
                    if (index < newCount) {
                        System.arraycopy(oldHashes, index + 1, hashes, index, newCount - index);
                        System.arraycopy(oldKeysValues, (index + 1) << 1, keysValues, keyIndex, (newCount - index) << 1);
                    }
                } else {
                    throw new ConcurrentModificationException();
                }
            } else {
                // In place, later entries shift left by one, and then the vacated last pair is
                // nulled. This keeps slots past count null, which recycleArrays relies on because
                // it clears only up to 2*count.
                if (index < newCount) {
                    int next = index + 1;
                    System.arraycopy(oldHashes, next, oldHashes, index, newCount - index);
                    Object[] array = keysValues;
                    System.arraycopy(array, next << 1, array, keyIndex, (newCount - index) << 1);
                }
                Object[] array = keysValues;
                int lastIndex = newCount << 1;
                array[lastIndex] = null;
                array[lastIndex + 1] = null;
            }
        }
        if (oldCount == count) {
            count = newCount;
            return oldValue;
        }
        throw new ConcurrentModificationException();
    }

    public final Object get(Object key) {
        return getOrDefault(key, null);
    }

    /**
     * A key mapped to null and a missing key both give null when defaultValue is null.
     */
    public final Object getOrDefault(Object key, Object defaultValue) {
        int index = indexOfKey(key);
        return index >= 0 ? keysValues[(index << 1) + 1] : defaultValue;
    }

    public final Object valueAt(int index) {
        return keysValues[(index << 1) + 1];
    }

    /**
     * Sums the value's hash XOR the stored key hash over all entries, counting a null value as 0.
     * Addition makes the result independent of entry order, and a null key contributes its stored
     * hash of 0.
     */
    @Override
    public final int hashCode() {
        int[] hashArray = hashes;
        Object[] array = keysValues;
        int n = count;
        int slot = 1;
        int index = 0;
        int result = 0;
        while (index < n) {
            Object value = array[slot];
            int hash = hashArray[index];
            result += (value == null ? 0 : value.hashCode()) ^ hash;
            index++;
            slot += 2;
        }
        return result;
    }

    public final boolean isEmpty() {
        return count <= 0;
    }

    /**
     * Replacing the value of an existing key returns the previous value, while inserting a new key
     * returns null.
     */
    public final Object put(Object key, Object value) {
        int insertIndex;
        Object oldValue;
        int hashCode;
        int index;
        int oldCount = count;

        if (key == null) {
            hashCode = 0;
            index = indexOfNull();
        } else {
            hashCode = key.hashCode();
            index = indexOfHashed(hashCode, key);
        }
        if (index >= 0) {
            int valueIndex = (index << 1) + 1;
            Object[] array = keysValues;
            oldValue = array[valueIndex];
            array[valueIndex] = value;

        } else {

            // The lookups return the complement of the insertion point, so ~(-5) gives insertIndex
            // 4.
            insertIndex = ~index;
            int[] oldHashes = hashes;

            // Grow: to 4, then 8, then by half of the current size
            if (oldCount >= oldHashes.length) {
                int newSize;
                // Worked sizes: count 0 grows to 4, 4 grows to 8, 8 grows to 12, and 12 grows to
                // 18.
                if (oldCount >= 8) {
                    newSize = (oldCount >> 1) + oldCount;
                } else if (oldCount >= 4) {
                    newSize = 8;
                } else {
                    newSize = 4;
                }
                Object[] oldKeysValues = keysValues;
                allocArrays(newSize);
                if (oldCount == count) {
                    int[] newHashes = hashes;
                    if (newHashes.length > 0) {
                        System.arraycopy(oldHashes, 0, newHashes, 0, oldHashes.length);
                        System.arraycopy(oldKeysValues, 0, keysValues, 0, oldKeysValues.length);
                    }
                    // The old arrays are offered to the pool only after their contents are copied;
                    // recycleArrays keeps them only when their length is 4 or 8.
                    recycleArrays(oldHashes, oldKeysValues, oldCount);
                } else {
                    throw new ConcurrentModificationException();
                }
            }
            // Entries from insertIndex onwards shift right by one in both arrays to open a slot,
            // which keeps hashes sorted.
            if (insertIndex < oldCount) {
                int[] currentHashes = hashes;
                System.arraycopy(currentHashes, insertIndex, currentHashes, insertIndex + 1, oldCount - insertIndex);
                Object[] currentKeysValues = keysValues;
                System.arraycopy(currentKeysValues, insertIndex << 1, currentKeysValues, (insertIndex + 1) << 1, count - insertIndex << 1);
            }
            int currentCount = count;
            if (oldCount == currentCount) {
                int[] currentHashes = hashes;
                if (insertIndex < currentHashes.length) {
                    currentHashes[insertIndex] = hashCode;
                    Object[] currentKeysValues = keysValues;
                    currentKeysValues[insertIndex << 1] = key;
                    currentKeysValues[(insertIndex << 1) + 1] = value;
                    count = currentCount + 1;
                    return null;
                }
            }
            throw new ConcurrentModificationException();
        }

        return oldValue;

    }

    /**
     * A key that is present with a null value counts as absent, so put replaces its value.
     */
    public final Object putIfAbsent(Object key, Object value) {
        Object current = getOrDefault(key, null);
        if (current != null) {
            return current;
        }
        return put(key, value);
    }

    /**
     * Removes only when the current value is expected by identity or equals.
     */
    public final boolean remove(Object key, Object expected) {
        // A missing key returns false and changes nothing; a value that is not the same object is
        // matched with expected.equals(current), not the other way round.
        int index = indexOfKey(key);
        if (index < 0) {
            return false;
        }
        Object current = valueAt(index);
        if (expected != current) {
            if (expected == null || !expected.equals(current)) {
                return false;
            }
        }
        removeAt(index);
        return true;
    }

    /**
     * Swaps the value to newValue only when the current value matches oldValue; a null oldValue
     * matches only a null value.
     */
    public final boolean replace(Object key, Object oldValue, Object newValue) {
        // Unlike put, this never inserts, so a missing key returns false.
        int index = indexOfKey(key);
        if (index < 0) {
            return false;
        }
        Object current = valueAt(index);
        if (current != oldValue) {
            if (oldValue == null || !oldValue.equals(current)) {
                return false;
            }
        }
        int slot = (index << 1) + 1;
        keysValues[slot] = newValue;
        return true;
    }

    public final int size() {
        return this.count;
    }

    /**
     * An entry whose key or value is this map prints as (this Map) instead of recursing into
     * toString; the capacity of 28 chars per entry is only an initial size.
     */
    @Override
    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(count * 28);
        sb.append('{');
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object key = keysValues[i << 1];
            if (key != this) {
                sb.append(key);
            } else {
                sb.append("(this Map)");
            }
            sb.append('=');
            Object value = valueAt(i);
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns the removed value, or null when the key is absent, which looks the same as removing
     * a key mapped to null.
     */
    public final Object remove(Object key) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return removeAt(index);
        }
        return null;
    }

    /**
     * Updates only keys that are already present; a missing key returns null and nothing is added.
     */
    public final Object replace(Object key, Object value) {
        int index = indexOfKey(key);
        if (index < 0) {
            return null;
        }
        int slot = (index << 1) + 1;
        Object previous = keysValues[slot];
        keysValues[slot] = value;
        return previous;
    }

}
