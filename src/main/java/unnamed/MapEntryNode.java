/*
 * Implements a mutable map entry that sorts by key and belongs to an owner, which must allow
 * mutation before setValue changes anything. hashCode and equals follow the Map.Entry contract, so
 * these entries compare equal to any other entry with the same key and value.
 */
package unnamed;

import java.util.Map;

public final class MapEntryNode implements Map.Entry, Comparable {
    public Object value;
    public final Comparable key;
    public final MapOwner owner;

    public MapEntryNode(MapOwner owner2, Comparable k, Object v) {
        this.owner = owner2;
        this.key = k;
        this.value = v;
    }

    @Override
    public final int compareTo(Object o) {
        // Any other argument type throws ClassCastException; only keys are compared, and a null
        // key on this side throws NullPointerException.
        MapEntryNode other = (MapEntryNode) o;
        return this.key.compareTo(other.key);
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object v) {
        // The owner is consulted first, so the value is replaced only after checkMutable returns.
        this.owner.checkMutable();
        Object v2 = this.value;
        this.value = v;
        return v2;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }

    @Override
    public final int hashCode() {
        Comparable k = this.key;
        Object v = this.value;
        int i = 0;
        // A null key or value counts as hash 0; for example, a key hash of 5 and a value hash of 3
        // give 5 ^ 3 = 6.
        int hashCode = k == null ? 0 : k.hashCode();
        if (v != null) {
            i = v.hashCode();
        }
        return hashCode ^ i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any Map.Entry is accepted, not only MapEntryNode, and keys and values are compared with
        // null-safe equality.
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Comparable k = this.key;
        Object key2 = entry.getKey();
        if (k != null ? !k.equals(key2) : key2 != null) {
            return false;
        }
        Object v = this.value;
        Object value2 = entry.getValue();
        return v == null ? value2 == null : v.equals(value2);
    }
}
