/*
 * Key/value pair kept by an EntryArrayMap. It sorts by key alone, and it follows the Map.Entry
 * rules for equality and hashing, so it equals any Map.Entry with the same key and value.
 */
package unnamed;

import java.util.Map;

public final class ComparableEntry implements Map.Entry, Comparable {

    /**
     * Map whose checkMutable is consulted before any setValue on this entry.
     */
    public final EntryArrayMap owner;
    public final Comparable key;
    public Object value;

    public ComparableEntry(EntryArrayMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final int compareTo(Object obj) {
        // Orders by key only, so two entries with equal keys and different values compare as 0.
        // The argument must be a ComparableEntry.
        return this.key.compareTo(((ComparableEntry) obj).key);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj != this) {
            if (!(obj instanceof Map.Entry)) {
                return false;
            }
            Object key = this.key;
            Map.Entry entry = (Map.Entry) obj;
            Object key2 = entry.getKey();
            if (key == null) {
                if (key2 != null) {
                    return false;
                }
            } else if (!key.equals(key2)) {
                return false;
            }
            Object value = this.value;
            Object value2 = entry.getValue();
            if (value == null) {
                if (value2 != null) {
                    return false;
                }
            } else if (!value.equals(value2)) {
                return false;
            }
            return z;
        }
        return true;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // Key and value hashes are XORed, with null counting as 0. For example, key "a" with a
        // null value hashes to "a".hashCode().
        Comparable comparable = this.key;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        return hashCode ^ (obj != null ? obj.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object obj) {
        // checkMutable runs before the field is written, so if it throws, the old value stays.
        this.owner.checkMutable();
        Object previous = this.value;
        this.value = obj;
        return previous;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
