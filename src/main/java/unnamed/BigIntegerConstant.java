/*
 * Wraps a BigInteger as a field definition of kind 1, with equality and hashing based only on the
 * wrapped value.
 */
package unnamed;

import java.math.BigInteger;

/**
 * A {@link FieldDefinition} for {@link BigInteger} constants.
 */
public final class BigIntegerConstant implements FieldDefinition {
    public final BigInteger value;

    public BigIntegerConstant(BigInteger value) {
        this.value = value;
    }

    @Override
    public int getKind() {
        return 1;
    }

    @Override
    public BigInteger getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BigIntegerConstant)) {
            return false;
        }
        BigIntegerConstant other = (BigIntegerConstant) obj;
        // Two constants are equal when their values are equal, e.g. one wrapping BigInteger.TEN
        // equals one wrapping BigInteger.valueOf(10).
        return value.equals(other.value);
    }
    @Override
    public int hashCode() {
        // Hashing the same value as equals keeps equal constants in the same hash bucket.
        return value.hashCode();
    }
}
