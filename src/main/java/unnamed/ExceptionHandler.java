package unnamed;

import java.lang.reflect.InvocationTargetException;

/**
 * Context element that receives coroutine exceptions. Implementations may throw reflection
 * exceptions.
 */
public interface ExceptionHandler extends CoroutineElement {
    void handleException(CoroutineContext coroutineContext, Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
