/*
 * Builds the static handlers list once, at class initialization, from an iterator over a single
 * PreHandlerExceptionHandler.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceRegistry {
    public static final List handlers;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ExceptionHandler[]{new PreHandlerExceptionHandler()}).iterator();
        } catch (Throwable e) {
            // Any failure while creating the handler surfaces as ServiceConfigurationError, the
            // error ServiceLoader raises for provider failures.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        handlers = kotlin.sequences.a.c0(kotlin.sequences.a.P(iterator));
    }
}
