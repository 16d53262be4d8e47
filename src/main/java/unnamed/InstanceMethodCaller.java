/*
 * Calls a reflected Method on a fixed receiver, passing the given arguments after the inherited
 * argument-count check.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import kotlin.collections.EmptyList;

public final class InstanceMethodCaller extends ParameterizedMember implements Callable2 {
    public final Object receiver;

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        checkArgCount(args.length);
        // Invokes with a copy of the argument array; reflection failures surface as the declared
        // checked exceptions.
        return ((Method) member).invoke(receiver, Arrays.copyOf(args, args.length));
    }

    public InstanceMethodCaller(Method member, Object receiver) {
        super(member, EmptyList.INSTANCE);
        this.receiver = receiver;
    }
}
