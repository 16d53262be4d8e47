/*
 * Holds one static, insertion-ordered set of unique keys shared across the whole process.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class KeyRegistry {

    public static final LinkedHashSet registeredKeys = new LinkedHashSet<>();
}
