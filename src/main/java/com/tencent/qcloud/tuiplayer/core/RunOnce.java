/*
 * Runs a wrapped Runnable under a private lock. runNow always runs it and then sets hasRun.
 * runOnceIfNeeded runs it only until one run has completed.
 */
package com.tencent.qcloud.tuiplayer.core;

public class RunOnce {
    private boolean hasRun;
    private final Runnable task;
    private final Object lock = new Object();

    public RunOnce(Runnable task) {
        hasRun = false;
        this.task = task;
    }
    public RunOnce() {
        this(new Runnable() {
            @Override
            public void run() {}
        });
    }

    // 立即执行并标记为已执行
    public void runNow() {
        synchronized (lock) {
            task.run();
            hasRun = true;
        }
    }

    // 尚未执行过时才执行
    public void runOnceIfNeeded() {
        synchronized (lock) {
            if (!hasRun) {
                // Re-entering the lock from inside the same lock is allowed by Java monitors. If
                // the task throws, hasRun stays false, so a later call runs it again.
                runNow();
            }
        }
    }
}
