/*
 * Callbacks that report how one preload task went; each callback passes the task, so one listener
 * can serve several tasks.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;

/**
 * Outcome of one preload task.
 */
public interface PreloadListener2 {
    void onPreloadStart(PreloadTask task, String fileId, String videoUrl, TUIFileVideoInfo videoInfo);

    void onPreloadError(PreloadTask task, int errorCode, String errorInfo);

    void onPreloadDone(PreloadTask task);
}
