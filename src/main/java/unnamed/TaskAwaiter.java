/*
 * Blocks the calling thread until a Task completes or a time limit passes, then returns normally,
 * throws, or rethrows the task's failure. The static initializer builds one shared single-thread
 * executor for task continuations and registers a shutdown hook thread that runs ShutdownTask with
 * it.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TaskAwaiter {
    /**
     * One worker thread with an unbounded queue; the unconfigurable wrapper keeps callers from
     * changing the pool's size or policy.
     */
    public static final ExecutorService executor;

    static {
        AtomicLong atomicLong = new AtomicLong(1);
        CountingThreadFactory threadFactory = new CountingThreadFactory(atomicLong);
        // With an unbounded queue, rejection happens only after shutdown, and then continuations
        // are dropped silently instead of throwing.
        ThreadPoolExecutor.DiscardPolicy discardPolicy = new ThreadPoolExecutor.DiscardPolicy();
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        ExecutorService unconfigurableExecutorService = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0, timeUnit, linkedBlockingQueue, threadFactory, discardPolicy));
        Runtime runtime = Runtime.getRuntime();
        ShutdownTask shutdownTask = new ShutdownTask(unconfigurableExecutorService, 1);
        runtime.addShutdownHook(new Thread(shutdownTask, "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
        executor = unconfigurableExecutorService;
    }

    // Waits a bounded time for the task, with a shorter limit on the main thread.
    public static void awaitTask(Task task) throws InterruptedException, TimeoutException {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The listener receives the latch, so the wait can end before the limit once the
        // continuation runs on the shared executor.
        MultiDispatchListener multiDispatchListener = new MultiDispatchListener(countDownLatch, 9);
        task.continueWith(executor, multiDispatchListener);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The await result is ignored; the outcome is decided afterwards from the task's own
            // state.
            countDownLatch.await(3000, TimeUnit.MILLISECONDS);
        } else {
            countDownLatch.await(4000, TimeUnit.MILLISECONDS);
        }
        // Order matters: success first, then cancellation, then still-incomplete (timeout), and
        // finally a completed failure, whose exception is rethrown. The result value from
        // getResult is discarded.
        if (task.isSuccessful()) {
            task.getResult();
        } else if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else if (!task.isComplete()) {
            throw new TimeoutException();
        } else {
            Logger3.rethrow(task.getException());
        }
    }
}
