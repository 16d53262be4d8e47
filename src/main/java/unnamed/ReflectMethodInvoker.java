/*
 * Caller that invokes a reflected method on a fixed receiver given at construction: call first
 * passes the argument count to checkArgumentCount, then invokes through callMethod on that target
 * with the supplied arguments.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectMethodInvoker extends ReflectCaller implements Callable2 {
    public final Object target;

    public ReflectMethodInvoker(Method member, Object target) {
        super(member, false, 4);
        this.target = target;
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        // args must not be null, because its length is read before anything else.
        checkArgumentCount(args.length);
        return callMethod(this.target, args);
    }
}
