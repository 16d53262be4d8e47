/*
 * Pairs parallel arrays of ids and names with a descriptor, and derives a key set that holds at
 * most the first name.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.EmptySet;

public final class KeyLookup {
    public final LookupDescriptor descriptor;
    public final int[] ids;
    public final String[] names;
    public final Set keys;

    public KeyLookup(LookupDescriptor descriptor, int[] ids, String[] names) {
        this.descriptor = descriptor;
        this.ids = ids;
        this.names = names;
        // The two arrays must be the same length; a mismatch fails the check before the key set is
        // derived.
        if (this.ids.length != this.names.length) {
            ThrowHelper2.throwIllegalState("Check failed.");
            throw null;
        }

        boolean empty;
        if (this.names.length != 0) {
            empty = false;
        } else {
            empty = true;
        }

        Set keySet;
        // Empty arrays give the shared empty set. Otherwise the set holds only names[0], so names
        // {"a","b"} give keys {"a"}.
        if (empty) {
            keySet = (Set)EmptySet.INSTANCE;
        } else {
            keySet = AppRuntime.setOf(this.names[0]);
        }

        this.keys = keySet;
    }
}
