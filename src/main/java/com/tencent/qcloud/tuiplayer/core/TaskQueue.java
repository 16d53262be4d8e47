package com.tencent.qcloud.tuiplayer.core;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A named background thread that runs posted work in order. quit drops work not yet started;
 * release lets queued work finish first. Work posted afterwards is dropped.
 */
public class TaskQueue {
    private final HandlerThread thread;
    private final Handler handler;

    private TaskQueue(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static TaskQueue create(String name) {
        return new TaskQueue(name);
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public void quit() {
        thread.quit();
    }

    public void release() {
        thread.quitSafely();
    }
}
