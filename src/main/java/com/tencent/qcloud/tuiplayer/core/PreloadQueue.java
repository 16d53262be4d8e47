/*
 * Schedules video preloads on a worker pool, paced by a producer loop guarded by one lock and
 * condition. A PreloadDataProducer on producerPool waits until the processor has a next item, the
 * task count is below the limiter's count and preloading is not paused, then submits the next
 * task's start runnable to preloadPool. Start, done and error callbacks are posted to taskQueue;
 * done and error remove the task and signal the producer to free a slot. stopAllPreload is final:
 * later startAllPreload calls return at once.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.preload.TUIVideoDataHolder;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.rtmp.downloader.TXVodPreloadManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PreloadQueue implements PreloadListener2, Runnable, GlobalConfigListener {
    private final ThreadPoolExecutor preloadPool;

    private final PreloadPlayerObserver playerObserver;
    private final ProgressiveCondition limiter;
    /**
     * Two threads, but startAllPreload submits a producer only when none is running; it is
     * recreated there if it has been shut down.
     */
    private ExecutorService producerPool = Executors.newFixedThreadPool(2);

    private final Lock lock = new ReentrantLock();
    private final Condition producerCondition = lock.newCondition();

    private final PreloadDataProducer producer;
    private final PreloadDataProcessor controller;
    /**
     * running ends the producer loop when false, paused holds it in its pause wait; both are
     * volatile because the producer reads running outside the lock in its outer loop.
     */
    private volatile boolean running = false;
    private volatile boolean paused = true;

    private PreloadListener2 listener;
    private final TaskQueue taskQueue;
    private int resolution;
    /**
     * Set by stopAllPreload and never cleared, so a stopped queue cannot be restarted.
     */
    private boolean stopped = false;

    public PreloadQueue(int preloadPoolSize, TXVodPreloadManager manager, VodConfig strategyHolder, TUIVideoDataHolder videoDataHolder) {
        this.taskQueue = TaskQueue.create("TUIPreloadQueue");
        this.preloadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(preloadPoolSize);

        this.playerObserver = new PreloadPlayerObserver();
        // The limiter starts with the pool size as its preload count; onVodConfigChanged later
        // replaces it. Player events reach it through the observer.
        this.limiter = new ProgressiveCondition(preloadPoolSize);
        this.playerObserver.addListener(limiter);
        this.limiter.addListener(this);

        this.producer = new PreloadDataProducer(this);
        strategyHolder.addVodConfigListener(this);
        this.controller = new PreloadDataProcessor(videoDataHolder, manager, strategyHolder, this);
    }

    public void startAllPreload(int resolution) {
        if (stopped) {
            return;
        }
        this.resolution = resolution;
        // The window is recomputed with the current preload count on every start, including
        // restarts from resolution changes.
        controller.updatePreloadWindow(resolution, limiter.getPreloadCount());
        if (producerPool.isShutdown()) {
            producerPool = Executors.newFixedThreadPool(2);
        }
        // Flags change under the lock so a producer waiting on producerCondition sees them when it
        // wakes, and before a new producer starts: one that found running still false would end at once.
        lock.lock();
        running = true;
        paused = false;
        producerCondition.signalAll();
        TUIPlayerLog.i("TUIPreloadCore", "TUIPreloadQueue",
                "startAllPreload, signal producer");
        lock.unlock();
        if (!producer.isProducing()) {
            producerPool.execute(this.producer);
        }
    }

    public void stopAllPreload() {
        // Order matters: stopped blocks further starts, running=false with a signal lets a waiting
        // producer leave its wait, and only then are the pools interrupted with shutdownNow.
        stopped = true;
        taskQueue.quit();
        lock.lock();
        TUIPlayerLog.i("TUIPreloadCore", "TUIPreloadQueue",
                "stopAllPreload, signal producer");
        running = false;
        producerCondition.signalAll();
        lock.unlock();
        playerObserver.reset();
        playerObserver.setPlayer(null);
        producerPool.shutdownNow();
        preloadPool.shutdownNow();
        // With listener null, callbacks still queued on taskQueue forward nothing.
        listener = null;

        controller.stopAllPreload();
    }

    @Override
    public void onGlobalResolutionChanged(long resolution) {
        // The argument is not read; the stored resolution is reapplied, which refreshes the
        // preload window and wakes the producer.
        startAllPreload(this.resolution);
    }

    @Override
    public void onVodConfigChanged(VodConfig strategyHolder) {
        int count = strategyHolder.getVodStrategy().getPreloadConcurrentCount();
        // Negative counts are clamped, e.g. -3 becomes 0.
        count = count < 0 ? 0 : count;
        this.limiter.updatePreloadCount(count);

        int mediaType = strategyHolder.getVodStrategy().getMediaType();
        controller.setMediaType(mediaType);
    }

    @Override
    public void run() {
        lock.lock();
        // The pool's core size follows the limiter's count, and the signal makes the producer
        // re-run its capacity check at once rather than after its one-second timeout.
        preloadPool.setCorePoolSize(this.limiter.getPreloadCount());
        producerCondition.signalAll();
        lock.unlock();
    }

    public void preload(String playUrl) {
        // Only stops a preload for this URL in the processor; nothing is started here.
        controller.stopPreload(playUrl);
    }

    public void pausePreload() {
        lock.lock();
        // The producer finishes its current pass and then waits in its pause loop; tasks already
        // submitted keep running, and startAllPreload clears the flag.
        paused = true;
        TUIPlayerLog.i("TUIPreloadCore", "TUIPreloadQueue",
                "pausePreload, signal producer");
        producerCondition.signalAll();
        lock.unlock();
    }

    public void setVodPlayer(PreloadListener player) {
        playerObserver.setPlayer(player);
    }

    @Override
    public void onPreloadStart(PreloadTask task, String fileId, String videoUrl, TUIFileVideoInfo videoInfo) {
        taskQueue.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPreloadStart(task, fileId, videoUrl, videoInfo);
                }
            }
        });
    }

    @Override
    public void onPreloadError(PreloadTask task, int errorCode, String errorInfo) {
        taskQueue.post(new Runnable() {
            @Override
            public void run() {
                lock.lock();
                // Removing the task frees a slot, and the signal wakes a producer blocked on the
                // capacity check: with a limit of 2 and two tasks running, the count drops to one
                // and the next item can be submitted.
                controller.removeTask(task);
                producerCondition.signalAll();
                lock.unlock();
                if (listener != null) {
                    listener.onPreloadError(task, errorCode, errorInfo);
                }
                TUIPlayerLog.e("TUIPreloadCore", "TUIPreloadQueue",
                        "preload error:" + task.getSource().getSourceId() + ",errorCode:" + errorCode + ",errorMsg:" + errorInfo);
            }
        });
    }

    @Override
    public void onPreloadDone(PreloadTask task) {
        taskQueue.post(new Runnable() {
            @Override
            public void run() {
                lock.lock();
                // Same slot release as the error path, done under the lock so the task count
                // changes only while the producer is not checking it.
                controller.removeTask(task);
                producerCondition.signalAll();
                lock.unlock();
                if (listener != null) {
                    listener.onPreloadDone(task);
                }
                TUIPlayerLog.v("TUIPreloadCore", "TUIPreloadQueue",
                        "preload done:" + task.getSource().getSourceId());
            }
        });
    }

    public static class PreloadDataProducer implements Runnable {
        private final PreloadQueue owner;
        /**
         * Separate from the owner's running: true only while run is executing, so startAllPreload
         * can tell whether a producer must be submitted again.
         */
        private volatile boolean running = false;

        public PreloadDataProducer(PreloadQueue owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            running = true;
            while (owner.running) {
                try {
                    owner.lock.lock();
                    // Three gates in order: data available, a free slot, not paused. Each waits at
                    // most one second per round, so a lost signal costs at most that delay, and
                    // each break on !running only leaves its inner loop; the check below ends the
                    // outer one.
                    while (!owner.controller.hasNextItem()) {
                        TUIPlayerLog.w("TUIPreloadCore", "TUIPreloadQueue",
                                "PreloadDataProducer preload done, wait new data add in");
                        if (!owner.running) {
                            break;
                        }
                        owner.producerCondition.await(1000, TimeUnit.MILLISECONDS);
                    }

                    while (owner.controller.getPreloadTaskCount() >= owner.limiter.getPreloadCount()) {
                        TUIPlayerLog.w("TUIPreloadCore", "TUIPreloadQueue",
                                "PreloadDataProducer runningCount is full, wait data consume");
                        if (!owner.running) {
                            break;
                        }
                        owner.producerCondition.await(1000, TimeUnit.MILLISECONDS);
                    }

                    while (owner.paused) {
                        TUIPlayerLog.e("TUIPreloadCore", "TUIPreloadQueue",
                                "PreloadDataProducer is in pause status");
                        if (!owner.running) {
                            break;
                        }
                        owner.producerCondition.await(1000, TimeUnit.MILLISECONDS);
                    }
                    if (!owner.running) {
                        owner.producerCondition.signalAll();
                        break;
                    }

                    submitNextTask();
                    owner.producerCondition.signalAll();
                } catch (InterruptedException e) {
                    TUIPlayerLog.e("TUIPreloadCore", "TUIPreloadQueue",
                            "PreloadDataProducer preload error, and retry next time:" + e);
                } finally {
                    owner.lock.unlock();
                }
            }
            // The loop ends normally only after stopAllPreload clears running, so the processor's
            // preloads are stopped here as well as in stopAllPreload itself.
            releaseController();
            running = false;
        }

        private void submitNextTask() {
            PreloadTask task = owner.controller.pickNextTask();
            // A null pick submits nothing, and an already cached task reports done from inside
            // isAlreadyCached and is never handed to the pool.
            if (task != null && !task.isAlreadyCached()) {
                if (owner.running) {
                    owner.preloadPool.execute(task.createStartRunnable());
                }
            }
        }

        private void releaseController() {
            owner.controller.stopAllPreload();
        }

        public boolean isProducing() {
            return running;
        }
    }
}
