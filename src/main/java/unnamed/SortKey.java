/*
 * Orders keys by major, then by minor, ignoring label and tag. For (2,5) against (2,9), the majors
 * tie and 5 - 9 gives -4.
 */
package unnamed;

public final class SortKey implements Comparable {
    public final int major;
    public final String label;
    public final int minor;
    public final String tag;

    public SortKey(int major, int minor, String label, String tag) {
        this.label = label;
        this.tag = tag;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public final int compareTo(Object obj) {
        SortKey sortKey = (SortKey) obj;
        // Subtraction gives the correct sign only while the difference fits in an int.
        int i = this.major - sortKey.major;
        return i == 0 ? this.minor - sortKey.minor : i;
    }
}
