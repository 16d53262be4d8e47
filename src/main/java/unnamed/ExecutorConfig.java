/*
 * Holds two thread pools and a set of scheduling values, each final and assigned once when an
 * instance is built. Both pools come from ScopedTaskBase.createThreadPool, differing only in the
 * flag passed. The numeric settings are constants, except threadPriority.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.ExecutorService;

public final class ExecutorConfig {


    public final ExecutorService ioExecutor =
            ScopedTaskBase.createThreadPool(false);

    public final ExecutorService blockingExecutor =
            ScopedTaskBase.createThreadPool(true);

    public final TimeSourceProvider lock = new TimeSourceProvider(13);
    public final TaskQueue taskQueue;
    public final EventHelper scheduler;
    public final TaggedHolder dispatcher;
    public final int minParallelism;
    public final int maxParallelism;
    public final int threadPriority;
    public final int batchSize;

    public ExecutorConfig(FeedbackNavigator builder) {
        // reading the tag makes sure WorkerTags is initialized
        String tag = WorkerTags.TAG;
        this.taskQueue = new TaskQueue();
        this.scheduler = EventHelper.THREE;
        this.dispatcher = new TaggedHolder(8);
        this.minParallelism = 4;
        // Integer.MAX_VALUE puts no practical upper limit on parallelism.
        this.maxParallelism = Integer.MAX_VALUE;
        // Only API 23 (Build.VERSION_CODES.M) gets 10; every other API level gets 20.
        this.threadPriority = Build.VERSION.SDK_INT == Build.VERSION_CODES.M
                ? 10 : 20;
        this.batchSize = 8;
    }
}
