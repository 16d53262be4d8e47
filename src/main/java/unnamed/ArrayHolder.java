/*
 * Wraps one untyped ArrayList; the no-argument constructor starts it empty.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayHolder {

    public ArrayList items;

    public ArrayHolder() {
        this.items = new ArrayList();
    }

    // Leaves the list unset
    public ArrayHolder(int i) {}
}
