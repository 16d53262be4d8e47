/*
 * JVM type entry named by a string and a descriptor, with one shared BOOLEAN instance.
 */
package unnamed;

public final class PrimitiveType2 extends JvmType {

    public static final PrimitiveType2 BOOLEAN;

    static {
        BOOLEAN = new PrimitiveType2("Boolean", TypeDescriptors.BOOLEAN);
    }

    public PrimitiveType2(String str, TypeDescriptor descriptor) {
        super(str, descriptor);
    }
}
