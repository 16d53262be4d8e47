/*
 * Holds a byte constant, boxed into the inherited value field, and reports the built-ins' byte
 * primitive as its type.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public final class ByteConstantValue extends ValueConstant {

    public ByteConstantValue(byte value) {
        super(Byte.valueOf(value));
    }

    @Override
    public AbstractCallableDescriptor getType(RequestContext rc) {
        TypeConstructor types = rc.getBuiltIns();
        return types.getPrimitiveType(PrimitiveType.BYTE);
    }

    @Override
    public String toString() {
        // A stored -5 prints as -5.toByte().
        return ((Number) this.value).intValue() + ".toByte()";
    }
}
