/*
 * Exception handler, registered under ExceptionHandlerKey, that on Android API levels 26 and 27
 * passes the exception to the pre-handler returned by Thread's getUncaughtExceptionPreHandler,
 * which it reaches by reflection. findPreHandler keeps the lookup result in a volatile field so
 * that later calls skip reflection.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends PoolEntry implements ExceptionHandler {
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(ExceptionHandlerKey.INSTANCE);
    }

    @Override
    public final void handleException(ExecutionContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Object preHandler;
        int i = Build.VERSION.SDK_INT;
        // Only SDK_INT 26 or 27 continue; 25 or 28, for example, return at once.
        if (26 > i || i >= 28) {
            return;
        }
        Method preHandlerMethod = findPreHandler();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
        if (preHandlerMethod != null) {
            // The method is static with no arguments, so it is invoked with a null receiver; any
            // result that is not an UncaughtExceptionHandler, null included, forwards nothing.
            preHandler = preHandlerMethod.invoke(null, new Object[0]);
        } else {
            preHandler = null;
        }
        if (preHandler instanceof Thread.UncaughtExceptionHandler) {
            uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) preHandler;
        }
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
        }
    }

    // The lookup result (possibly null) is cached; the field holds "this" until the first lookup.
    private final Method findPreHandler() {
        Object obj = this._preHandler;
        // Two threads may both see the sentinel and both run the lookup; each stores an equivalent
        // result.
        if (obj != this) {
            return (Method) obj;
        }
        Method method = lookupPreHandlerMethod();
        this._preHandler = method;
        return method;
    }

    private final Method lookupPreHandlerMethod() {
        Method method;
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
            // Only a public static method is kept; a method of any other shape, or a failed
            // lookup, yields null.
            if (Modifier.isPublic(declaredMethod.getModifiers())) {
                if (Modifier.isStatic(declaredMethod.getModifiers())) {
                    method = declaredMethod;
                } else {
                    method = null;
                }
            } else {
                method = null;
            }
        } catch (Throwable th) {
            method = null;
        }
        return method;
    }
}
