/*
 * A Comparable whose compareTo ignores its argument and compares DeprecationLevelValue.ERROR with
 * itself, so every call returns 0.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue;

public final class DeprecationLevelComparable implements Comparable {
    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        DeprecationLevelValue deprecationLevelValue = DeprecationLevelValue.ERROR;
        return deprecationLevelValue.compareTo(deprecationLevelValue);
    }
}
