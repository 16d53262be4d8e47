/*
 * Registers a new entry with an OverlayHolder and keeps a reference back to that holder. The
 * constructor accepts only an empty list, adds the entry to the holder's shared items unless it is
 * already there, and only then assigns holder.
 */
package unnamed;

import java.util.ArrayList;

public final class ChildEntry {

    public final OverlayHolder holder;
    public boolean attached;
    public int position;
    public final ArrayList children;

    public ChildEntry(OverlayHolder overlayHolder, ArrayList arrayList) {
        this.children = new ArrayList();
        // a non-empty list is rejected
        if (arrayList.size() > 0) {
            throw RuntimeHelpers.elementError(arrayList, 0);
        }
        if (arrayList.size() > 0) {
            throw RuntimeHelpers.elementError(arrayList, 0);
        }
        // The items list is the holder's own list, so adding here changes the holder directly.
        // contains compares by identity, because ChildEntry does not override equals.
        ArrayList items = overlayHolder.items;
        if (!items.contains(this)) {
            items.add(this);
            int n = this.children.size() - 1;
            if (n >= 0) {
                throw RuntimeHelpers.elementError(this.children, n);
            }
            int n1 = this.children.size() - 1;
            if (n1 >= 0) {
                throw RuntimeHelpers.elementError(this.children, n1);
            }
        }
        this.holder = overlayHolder;
    }
}
