package unnamed;

public abstract class VarintSizes {

    static {
        Runtime.getRuntime().maxMemory();
    }

    /**
     * Values up to 127, negatives included, give 1. Larger values give their significant bytes
     * plus one, so 300 gives 3.
     */
    public static int computeVarintSize(int i) {
        if (i <= 127) {
            return 1;
        }
        // Counts the significant bytes of the value
        int i2 = 1;
        while ((i >>>= 8) != 0) {
            i2++;
        }
        int i3 = (i2 - 1) * 8;
        int i4 = 1;
        while (i3 >= 0) {
            i4++;
            i3 -= 8;
        }
        return i4;
    }
}
