/*
 * Dispatcher base that can be closed and exposes its backing Executor.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class ExecutorCloseable
extends DispatcherBase
implements Closeable,
AutoCloseable {
    public abstract Executor getExecutor();
}
