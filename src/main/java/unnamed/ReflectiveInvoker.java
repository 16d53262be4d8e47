/*
 * Produces a value by calling a static method reflectively with a class and an int, and names
 * itself after that class.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectiveInvoker extends ComicUtils {
    public final Method method;
    public final Class targetClass;
    public final int arg;

    public ReflectiveInvoker(Method method, Class targetClass, int arg) {
        this.method = method;
        this.targetClass = targetClass;
        this.arg = arg;
    }

    @Override
    public final Object getValue() {
        try {
            // The null receiver means method must be static; exceptions it throws arrive wrapped
            // in InvocationTargetException, and rethrow passes that wrapper on unchanged.
            return this.method.invoke(null, targetClass, Integer.valueOf(arg));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public final String toString() {
        return this.targetClass.getName();
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
