/*
 * Holds a single KSerializer, fixed when the object is built.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
public final class ModelHolder {
    public final KSerializer delegate;

    public ModelHolder(KSerializer delegate) {
        this.delegate = delegate;
    }
}
