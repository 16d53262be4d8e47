/*
 * Singleton FilterKey with no fields. Every instance equals every other, and all share one
 * constant hash taken from a fixed nine-element array of false and null values.
 */
package unnamed;

import java.util.Arrays;

public final  class EmptyFilterKey implements FilterKey {
    public static final EmptyFilterKey INSTANCE;
    static {EmptyFilterKey emptyFilterKey = new EmptyFilterKey();
         INSTANCE = emptyFilterKey;}

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyFilterKey)) {
             return false;
        }
        // Each comparison is null against null, so any two EmptyFilterKey objects compare equal.
        return CompatUtils.equalsNullable(null, null) && CompatUtils.equalsNullable(null, null) && CompatUtils.equalsNullable(null, null) && CompatUtils.equalsNullable(null, null) && CompatUtils.equalsNullable(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
