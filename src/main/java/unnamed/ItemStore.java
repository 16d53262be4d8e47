/*
 * Pairs an ItemSource with a list of items that starts out empty.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemStore {

    public final ItemSource source;
    public final ArrayList items;

    public ItemStore(ItemSource source) {
        this.items = new ArrayList();
        this.source = source;
    }
}
