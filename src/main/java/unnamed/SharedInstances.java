/*
 * Holds a singleton and a DialogCallback built once at class load from kotlin.collections.b.T().
 */
package unnamed;

public final class SharedInstances {
    public static final SharedInstances INSTANCE = new SharedInstances();
    public static final DialogCallback DEFAULT_CALLBACK;

    static {
        DEFAULT_CALLBACK = new DialogCallback(kotlin.collections.b.T());
    }
}
