/*
 * Singleton ObjectEncoder that creates a clsId field descriptor when the class loads; encode
 * throws ClassCastException for any non-null object.
 */
package unnamed;

public final class ClsIdEncoder implements ObjectEncoder {
    public static final ClsIdEncoder instance = new ClsIdEncoder();

    static {
        FieldDescriptor.of("clsId");
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        obj.getClass();
        throw new ClassCastException();
    }
}
