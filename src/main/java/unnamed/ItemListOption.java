/*
 * Abstract holder of an item list. Subclasses return a variant set up with a DialogCallback.
 */
package unnamed;

import java.util.List;

public abstract class ItemListOption {
    public final List items;

    public ItemListOption(List items) {
        this.items = items;
    }

    public abstract ItemListOption withOptions(DialogCallback callback);
}
