/*
 * An immutable holder that pairs an anchor of type e, a MenuModel listener and an int position.
 */
package unnamed;

public final class ItemRecord {
    public final androidx.appcompat.widget.e anchor;
    public final MenuModel listener;
    public final int position;

    public ItemRecord(androidx.appcompat.widget.e anchor, MenuModel listener, int position) {
        this.anchor = anchor;
        this.listener = listener;
        this.position = position;
    }
}
