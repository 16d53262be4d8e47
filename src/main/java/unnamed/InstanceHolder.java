/*
 * Exposes one shared InstanceHolder, itself a CharArrayPool, through a static field.
 */
package unnamed;

public final class InstanceHolder extends CharArrayPool {
    public static final InstanceHolder instance = new InstanceHolder();
}
