/*
 * OfferBase subclass that only holds the JvmPrimitiveType passed to its constructor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public final class PrimitiveTypeHolder extends OfferBase {

    public final JvmPrimitiveType primitiveType;

    public PrimitiveTypeHolder(JvmPrimitiveType primitiveType) {
        this.primitiveType = primitiveType;
    }
}
