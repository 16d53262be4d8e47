/*
 * Closed integer range from first to last with contains, equality and hashing; a range is empty
 * when first is greater than last.
 */
package unnamed;

public final class IntRange extends IntProgression {

    public static final IntRange EMPTY;

    static {
        // First 1 and last 0 make this range empty.
        EMPTY = new IntRange(1, 0, 1);
    }

    public final boolean contains(int value) {
        return first <= value && value <= last;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Any two empty ranges are equal whatever their bounds, e.g. 5..2 equals 1..0;
            // otherwise both bounds must match.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange intRange = (IntRange) obj;
                if (first != intRange.first || last != intRange.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals: every empty range hashes to -1.
        if (isEmpty()) {
            return -1;
        }
        return (first * 31) + last;
    }

    @Override
    public final boolean isEmpty() {
        return first > last;
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }
}
