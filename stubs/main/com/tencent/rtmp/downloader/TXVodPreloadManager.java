/*
 * Stand-in for the Tencent LiteAV player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * TXVodPreloadManager: downloads the head of a video ahead of playing it. The stand-in downloads
 * nothing: each task reports onStart and then onComplete on the main looper, unless stopped first.
 * It keeps what it was asked (started(), stopped()) so a test can see what the app preloaded.
 */
package com.tencent.rtmp.downloader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.TXPlayInfoParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TXVodPreloadManager {
    /** One started task: what was asked for. */
    public static final class Task {
        public final int taskId;
        public final TXPlayInfoParams params;
        public final float preloadSizeMB;
        public final long preferredResolution;

        Task(int taskId, TXPlayInfoParams params, float preloadSizeMB, long preferredResolution) {
            this.taskId = taskId;
            this.params = params;
            this.preloadSizeMB = preloadSizeMB;
            this.preferredResolution = preferredResolution;
        }
    }

    private static TXVodPreloadManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Task> started = new ArrayList<>();
    private final Set<Integer> stopped = new HashSet<>();
    private int nextTaskId = 0;

    public static synchronized TXVodPreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new TXVodPreloadManager();
        }
        return instance;
    }

    public int startPreload(TXPlayInfoParams params, float preloadSizeMB, long preferredResolution,
                            ITXVodFilePreloadListener listener) {
        final int taskId;
        synchronized (this) {
            taskId = nextTaskId++;
            started.add(new Task(taskId, params, preloadSizeMB, preferredResolution));
        }
        final String url = params.getUrl() != null ? params.getUrl() : "";
        main.post(() -> {
            if (isStopped(taskId)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("EVT_PLAY_URL", url);
            listener.onStart(taskId, params.getFileId(), url, bundle);
            main.post(() -> {
                if (!isStopped(taskId)) {
                    listener.onComplete(taskId, url);
                }
            });
        });
        return taskId;
    }

    public synchronized void stopPreload(int taskId) {
        stopped.add(taskId);
    }

    public synchronized List<Task> started() {
        return new ArrayList<>(started);
    }

    public synchronized Set<Integer> stopped() {
        return new HashSet<>(stopped);
    }

    private synchronized boolean isStopped(int taskId) {
        return stopped.contains(taskId);
    }
}
