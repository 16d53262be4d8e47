/*
 * Pairs a per-instance empty list with one static TypeKey, so getType returns the same key object
 * for every instance.
 */
package unnamed;

import java.util.ArrayList;

public final class ClassTypeHolder implements HasTypeKey {

    public static final TypeKey TYPE = new TypeKey(ProviderFactory.provider.createNoArgs(ClassTypeHolder.class));

    public final ArrayList items = new ArrayList(0);

    @Override
    public final TypeKey getType() {
        return TYPE;
    }
}
