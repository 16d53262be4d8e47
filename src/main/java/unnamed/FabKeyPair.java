/*
 * Pairs a floating action button with an ActionHandler key. Equality and hashing use only the key,
 * so two pairs with different buttons but equal keys count as the same entry in a set or map.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabKeyPair {
    public final FloatingActionButton fab;
    public final ActionHandler key;

    public FabKeyPair(FloatingActionButton fab, ActionHandler key) {
        this.fab = fab;
        this.key = key;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof FabKeyPair && ((FabKeyPair) o).key.equals(key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
