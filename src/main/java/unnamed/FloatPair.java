package unnamed;

public final class FloatPair {

    public final long packedValue;

    public FloatPair(long packedValue) {
        this.packedValue = packedValue;
    }

    public static long pack(float first, float second) {
        int firstBits = Float.floatToRawIntBits(first);
        int secondBits = Float.floatToRawIntBits(second);
        // Masking with 4294967295L (0xFFFFFFFF) stops sign extension of the second value's bits.
        // Without it, a second value such as -1.0f, whose sign bit is set, would fill all upper 32
        // bits and erase the first value.
        long packed = (((long) firstBits) << 32) | (((long) secondBits) & 4294967295L);
        return packed;
    }

    public static String toString(long packed) {
        // The cast to int keeps only the low 32 bits, so the sign bits brought in by the
        // arithmetic shift do not matter.
        float first = Float.intBitsToFloat((int) (packed >> 32));
        float second = Float.intBitsToFloat((int) (packed & 4294967295L));
        return "(" + first + ", " + second + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality compares raw bit patterns, not float values. So (0.0, 1.0) and (-0.0, 1.0) are
        // unequal, because 0.0f is 0 and -0.0f is 0x80000000.
        if (obj instanceof FloatPair) {
            long other = ((FloatPair) obj).packedValue;
            if (this.packedValue == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the upper and lower halves together, matching Long.hashCode for the packed value.
        return (int) (this.packedValue ^ (this.packedValue >>> 32));
    }

    @Override
    public final String toString() {
        return toString(this.packedValue);
    }
}
