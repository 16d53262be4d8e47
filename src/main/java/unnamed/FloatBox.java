/*
 * Boxes a float as a BoxedValue with equality by Float.compare, so NaN equals NaN while 0.0f and
 * -0.0f differ.
 */
package unnamed;

public final class FloatBox extends BoxedValue {
    public final float value;

    public FloatBox(float value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FloatBox)) {
            return false;
        }
        if (!(Float.compare(this.value, ((FloatBox) other).value) == 0)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing by bit pattern agrees with that equality, so equal boxes hash alike.
        return Float.floatToIntBits(this.value);
    }
}
