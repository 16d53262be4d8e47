/*
 * Produces objects through reflection. Kind 0 calls a stored no-argument constructor, and kind 1
 * invokes a stored method statically with targetClass and Object.class as arguments. Each
 * constructor fixes the kind, and getValue rethrows any failure, checked exceptions included,
 * without wrapping it.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class ReflectiveCallable extends ComicUtils {
    public final AccessibleObject member;
    public final Class targetClass;
    public final int kind;

    public ReflectiveCallable(Constructor<?> member, Class targetClass) {
        super();
        this.kind = 0;
        this.member = member;
        this.targetClass = targetClass;
    }

    @Override
    public final Object getValue() {
        try {
            switch (this.kind) {
                case 0:
                    return ((Constructor) this.member).newInstance();
                default:
                    // A null receiver requires the method to be static; otherwise invoke throws
                    // NullPointerException.
                    return ((Method) this.member).invoke(null, this.targetClass, Object.class);
            }
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler; rethrowUnchecked never returns
            // normally.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                // Both kinds describe themselves by the target class's name.
                return this.targetClass.getName();
            default:
                return this.targetClass.getName();
        }
    }

    public ReflectiveCallable(Method method, Class targetClass) {
        super();
        this.kind = 1;
        this.member = method;
        this.targetClass = targetClass;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
