/*
 * Single shared ScopedTaskBase subclass instance, reachable through INSTANCE.
 */
package unnamed;

public final class DefaultTypefaceHolder extends ScopedTaskBase {

    public static final DefaultTypefaceHolder INSTANCE = new DefaultTypefaceHolder();
}
