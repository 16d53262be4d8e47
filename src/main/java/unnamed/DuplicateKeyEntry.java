/*
 * Holds a key with its existing and new value, and builds the error message for a key that was
 * given twice.
 */
package unnamed;

public final class DuplicateKeyEntry {

    public final Object key;
    public final Object newValue;
    public final Object value;

    public DuplicateKeyEntry(Object key, Object value, Object newValue) {
        this.key = key;
        this.value = value;
        this.newValue = newValue;
    }

    /**
     * Key a, value 1 and new value 2 give "Multiple entries with same key: a=1 and a=2". The
     * exception is returned, not thrown, so the caller must throw it.
     */
    public final IllegalArgumentException buildDuplicateKeyError() {
        StringBuilder sb = new StringBuilder();
        sb.append("Multiple entries with same key: ");
        sb.append(this.key);
        sb.append("=");
        sb.append(this.value);
        sb.append(" and ");
        sb.append(this.key);
        sb.append("=");
        sb.append(this.newValue);
        return new IllegalArgumentException(sb.toString());
    }
}
