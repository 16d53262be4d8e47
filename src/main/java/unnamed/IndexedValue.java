package unnamed;

/**
 * Immutable pair of an int position and any value, with value-based equality.
 */
public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedValue)) {
            return false;
        }
        IndexedValue indexedValue = (IndexedValue) obj;
        // Unequal indexes short-circuit, so the values are compared only when the indexes match.
        return this.index != indexedValue.index ? false : ObjectUtils.areEqual(this.value, indexedValue.value);
    }

    @Override
    public final int hashCode() {
        // For index 2 and value "a" the result is 2 * 31 + 97 = 159. A null value adds 0.
        int i = this.index * 31;
        Object value = this.value;
        return i + (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }
}
