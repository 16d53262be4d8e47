/*
 * Wraps a long as a ValueFactory value. getValue boxes it on each call, and equality and hashing
 * depend on the number alone.
 */
package unnamed;

public final class LongValue extends ValueFactory {
    public final long value;

    public LongValue(long value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LongValue)) {
            return false;
        }
        LongValue longValue = (LongValue) object;
        return this.value == longValue.value;
    }

    @Override
    public final int hashCode() {
        long value = this.value;
        // Folds the high 32 bits into the low ones, the same way Long.hashCode does. Example:
        // 1L<<32 gives 1.
        return (int) (value ^ (value >>> 32));
    }
}
