/*
 * Runs submitted tasks on the given ExecutorService through a ResourceHandle wrapper, and also
 * exposes that wrapper as a dispatcher. It also keeps a Handler on the main looper and a prebuilt
 * IndexedRunnable bound to this instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements TaskExecutor {
    
    public final ResourceHandle executor;
    public final ExecutorDispatcher scope;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final IndexedRunnable refreshTask = new IndexedRunnable(this, 3);
    public MainThreadExecutor(ExecutorService executorService){
        this.executor = new ResourceHandle(executorService, 0);
        this.scope = HashUtils2.asDispatcher(this.executor);
    }
    
    /**
     * Goes to the wrapped executor, not to mainHandler.
     */
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
    
}
