/*
 * Hash set built from the registry's types, for fast membership checks.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class KnownTypes {
    public static final HashSet KNOWN_TYPES = new HashSet<>(Arrays.asList(KnownTypeRegistry.INSTANCE.getTypes()));
}
