/*
 * Supplies the value of the list's first element, read through KotlinType.getValue on each invoke
 * call.
 */
package unnamed;

import java.util.List;

public final class ListItemSupplier implements ObjectSupplier {

    public final int kind;
    public final List items;

    public ListItemSupplier(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        List items = this.items;
        switch (kind) {
            case 0:
                // An empty list throws IndexOutOfBoundsException; a first element that is not a
                // KotlinType throws ClassCastException.
                return ((KotlinType) items.get(0)).getValue();
            default:
                return ((KotlinType) items.get(0)).getValue();
        }
    }
}
