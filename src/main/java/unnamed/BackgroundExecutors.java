/*
 * Provides one process-wide cached thread pool that creates threads on demand and reuses idle
 * ones.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundExecutors {
    public static final ExecutorService executor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
}
