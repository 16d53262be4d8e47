/*
 * Front end for preloading that posts each request to the supplied work queue. There, a
 * PreloadQueue built over the application-wide TXVodPreloadManager does the work. The class
 * registers with the data holder but ignores all of its change events.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.content.Context;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerBridge;
import com.tencent.qcloud.tuiplayer.core.preload.TUIVideoDataHolder;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.rtmp.downloader.TXVodPreloadManager;

public class PreloadManager implements VideoDataListener {
    private final PreloadQueue preloadProcessor;
    private final TUIPlayerBridge bridge;
    private final TaskQueue workQueue;
    private long lastPreloadId = 0L;

    public PreloadManager(Context context,
                          TaskQueue workQueue,
                          TUIVideoDataHolder holder,
                          TUIPlayerBridge bridge, VodConfig vodConfig) {
        this.workQueue = workQueue;
        this.bridge = bridge;
        holder.addListener(this);
        // Uses the application context so the preload manager does not hold a shorter-lived
        // context such as an Activity.
        preloadProcessor = new PreloadQueue(1,
                TXVodPreloadManager.getInstance(context.getApplicationContext()), vodConfig, holder);
    }


    public void stopPreload(String url) {
        postTask(new Runnable() {
            @Override
            public void run() {
                preloadProcessor.preload(url);
            }
        });
    }

    public void clearPreloadQueue() {
        postTask(new Runnable() {
            @Override
            public void run() {
                preloadProcessor.pausePreload();;
            }
        });
    }

    public void onCurrentIndexChanged() {
        postTask(new Runnable() {
            @Override
            public void run() {
                // The current index is read when the task runs, not when this method is called, so
                // the latest index is used.
                preloadProcessor.startAllPreload(bridge.getCurrentPlayingIndex());
            }
        });
    }


    @Override
    public void onSourceRemoved(TUIVideoDataHolder holder) {
        // do nothing
    }


    @Override
    public void onSourceSet(TUIVideoDataHolder holder) {
        // do nothing
    }

    @Override
    public void onSourceCleared(TUIVideoDataHolder holder) {
        // do nothing
    }

    @Override
    public void onSourceAdded(TUIVideoDataHolder holder) {
        // do nothing
    }


    public void stopAllPreload() {
        postTask(new Runnable() {
            @Override
            public void run() {
                TUIPlayerLog.v("TUIPreloadCore", "stopAllPreload");
                preloadProcessor.stopAllPreload();
            }
        });
    }

    private void postTask(Runnable runnable) {
        workQueue.post(runnable);
    }


    public void setPreloadListener(PreloadListener listener) {
        // Runs directly on the caller's thread, unlike the other public actions, which are posted.
        preloadProcessor.setVodPlayer(listener);
    }
}
