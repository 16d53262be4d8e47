/*
 * A map entry that belongs to an owning map and orders entries by key alone. Its equals and
 * hashCode follow the Map.Entry contract on key and value, so it matches other entry types that
 * hold equal pairs. Changing its value goes through the owner's mutability check first.
 */
package unnamed;

import java.util.Map;

public final class ComparableMapEntry implements Comparable, Map.Entry {

    /**
     * setValue consults this reference before any change is made.
     */
    public final SortedEntryMap owner;

    public final Comparable key;

    public Object value;

    public ComparableMapEntry(SortedEntryMap owner, Comparable key, Object value) {

        super();

        this.owner = owner;

        this.key = key;

        this.value = value;

    }

    /**
     * Compares keys only, so two entries with equal keys and different values compare as 0. A null
     * key or a non-entry argument throws.
     */
    @Override
    public final int compareTo(Object other) {

        return this.key.compareTo(((ComparableMapEntry)other).key);

    }

    @Override
    public final boolean equals(Object other) {

        if(other != this) {

            if(other instanceof Map.Entry) {

                Map.Entry entry = (Map.Entry) other;

                Object otherKey = entry.getKey();

                // Null-safe comparison: two null keys match each other. The values are checked
                // only after the keys match.
                if(this.key == null ? otherKey == null : this.key.equals(otherKey)) {

                    Object otherValue = entry.getValue();

                    if(this.value == null ? otherValue == null : this.value.equals(otherValue)) {

                        return true;

                    }

                }

            }

            return false;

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

    /**
     * The key hash XOR the value hash, with 0 for null, as the Map.Entry contract requires. An
     * entry with key "a" and value "a" therefore hashes to 0.
     */
    @Override
    public final int hashCode() {

        Comparable key = this.key;

        int keyHash = key == null ? 0 : key.hashCode();

        Object value = this.value;

        return keyHash ^ (value != null ? value.hashCode() : 0);

    }

    @Override
    public final Object setValue(Object newValue) {

        // fails if the owning map is no longer mutable
        this.owner.checkMutable();

        Object previous = this.value;

        this.value = newValue;

        return previous;

    }

    @Override
    public final String toString() {

        String keyText = String.valueOf(this.key);

        String valueText = String.valueOf(this.value);

        // The capacity is exact: key text, value text, and one for "=".
        StringBuilder builder = new StringBuilder(keyText.length() + valueText.length() + 1);

        builder.append(keyText);

        builder.append("=");

        builder.append(valueText);

        return builder.toString();

    }

}
