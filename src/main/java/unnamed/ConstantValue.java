/*
 * Wraps a fixed int so that getValue hands it back boxed as an Integer, while equality and hashing
 * depend on that int alone.
 */
package unnamed;

public final class ConstantValue extends ValueFactory {
    public final int value;

    public ConstantValue(int value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return Integer.valueOf(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstantValue)) {
            return false;
        }
        return this.value == ((ConstantValue) obj).value;
    }

    @Override
    public final int hashCode() {
        // Returns the int itself, so equal values always share a hash.
        return this.value;
    }
}
