package unnamed;

public abstract class Floats {

    /**
     * Having no elements, one zero-length array can be shared by everyone.
     */
    public static final float[] EMPTY;

    static {
        long[] bits = LongBits.bits;
        // set the low eight bits of the first word
        bits[0] = bits[0] & ~0xffL | 0xffL;
        EMPTY = new float[0];
    }
}
