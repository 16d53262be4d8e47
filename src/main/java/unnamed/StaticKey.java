/*
 * A Key whose instances all equal one another. Its hash is built only from the class object, so
 * every instance lands in the same hash map slot.
 */
package unnamed;

import java.util.Arrays;

public final class StaticKey
implements Key {
    public StaticKey() {
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof StaticKey;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{StaticKey.class});
    }
}
