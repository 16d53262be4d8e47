/*
 * Keeps two int slots that update fills from an x and y pair, either directly or crosswise when
 * swapped is set. The raw pair is always kept in pendingX and pendingY, and updated is flagged.
 */
package unnamed;

public final class DualIntState {
    public int first;
    public int second;
    public int pendingX;
    public int pendingY;
    public int extraFirst;
    public int extraSecond;
    public boolean swapped;
    public boolean updated;

    public final void update(int newX, int newY) {
        this.pendingX = newX;
        this.pendingY = newY;
        this.updated = true;
        if (this.swapped) {
            // Integer.MIN_VALUE means "leave this slot alone", so that slot keeps its old value
            // while pending still records the marker.
            if (newY != Integer.MIN_VALUE) {
                this.first = newY;
            }

            if (newX != Integer.MIN_VALUE) {
                this.second = newX;
            }
        } else {
            if (newX != Integer.MIN_VALUE) {
                this.first = newX;
            }

            if (newY != Integer.MIN_VALUE) {
                this.second = newY;
            }
        }

    }
}
