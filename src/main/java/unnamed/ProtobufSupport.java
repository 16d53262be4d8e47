/*
 * Looks up the protobuf Extension class once at class load, leaving the field null when the class
 * is absent.
 */
package unnamed;

public abstract class ProtobufSupport {
    public static final Class<?> EXTENSION_CLASS;

    static {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.google.protobuf.Extension");
        } catch (ClassNotFoundException unused) {
            // protobuf is not on the classpath
        }
        EXTENSION_CLASS = cls;
    }
}
