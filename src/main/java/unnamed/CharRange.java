/*
 * Inclusive range of chars with step 1 that can be iterated, compared and printed as
 * "first..last". A range is empty when first is greater than last, and equals and hashCode both
 * treat every empty range as one value.
 */
package unnamed;

import java.util.Iterator;

public final class CharRange implements Iterable, IteratorMarker {

    public final char first;
    public final char last;
    public final int step;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CharRange)) {
            return false;
        }

        CharRange charRange = (CharRange) obj;
        // Two empty ranges are equal whatever their bounds; otherwise only first and last are
        // compared, never step.
        boolean isEmpty = this.isEmpty();
        if (isEmpty) {
            isEmpty = charRange.isEmpty();
            if (isEmpty) {
                return true;
            }
        }

        char first = charRange.first;
        return (this.first == first) && (this.last == charRange.last);
    }

    @Override
    public final int hashCode() {
        boolean isEmpty = this.isEmpty();
        if (isEmpty) {
            return -1;
        }

        // The chars widen to int here; 'a'..'c' gives 97 * 31 + 99 = 3106.
        return (this.first * 31 + this.last);
    }

    public final boolean isEmpty() {
        char first = this.first;
        char last = this.last;
        return Integer.compare(first - last, 0) > 0;
    }

    @Override
    public final Iterator iterator() {
        char last = this.last;
        int step = this.step;

        char first = this.first;
        return (Iterator) (new CharRangeIterator(first, last, step));
    }

    @Override
    public final String toString() {
        char first = this.first;
        char last = this.last;
        StringBuilder sb = new StringBuilder();
        return sb.append(first)
                .append("..")
                .append(last)
                .toString();
    }

    public CharRange(char start, char endInclusive) {
        this.first = start;
        // The stored last comes from ProgressionMath.lastElement with step 1 rather than straight
        // from endInclusive.
        int delta = ProgressionMath.lastElement(start, endInclusive, 1);
        this.last = (char) delta;
        this.step = 1;
    }

    static {
        new CharRange((char) 1, (char) 0);
    }
}
