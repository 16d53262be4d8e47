/*
 * Checks a position and a size against a minimum and a maximum bound. It passes only when each
 * comparison's result is one the flags accept.
 */
package unnamed;

public final class LayoutRule {
    public int flags;
    public int minBound;
    public int maxBound;
    public int position;
    public int size;

    // Each 3-bit group of flags lists the accepted comparison results: greater (1), equal (2), less (4).
    public final boolean matchesRules() {
        int f = this.flags;
        // The groups sit at bits 0, 4, 8 and 12 and compare position with min, position with max,
        // size with min, and size with max. A group of all zeros skips its test. For example,
        // flags 0x2 passes only when position equals minBound.
        if ((f & 7) != 0) {
            if (((this.position > this.minBound ? 1 : this.position == this.minBound ? 2 : 4) & f) == 0) {
                return false;
            }
        }
        if ((f & 112) != 0) {
            if (((this.position > this.maxBound ? 1 : this.position == this.maxBound ? 2 : 4) << 4 & f) == 0) {
                return false;
            }
        }
        if ((f & 1792) != 0) {
            if (((this.size > this.minBound ? 1 : this.size == this.minBound ? 2 : 4) << 8 & f) == 0) {
                return false;
            }
        }
        if ((f & 28672) != 0) {
            if (((this.size > this.maxBound ? 1 : this.size == this.maxBound ? 2 : 4) << 12 & f) == 0) {
                return false;
            }
        }
        return true;
    }
}
