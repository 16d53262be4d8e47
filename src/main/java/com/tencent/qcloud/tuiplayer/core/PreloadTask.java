/*
 * Runs one preload of a PreloadItem through TXVodPreloadManager and reports its outcome to a
 * PreloadListener2. createStartRunnable starts the download, and the manager's onStart, onComplete
 * and onError record the item's preload state for sourceId. Done, error and cancel each hand the
 * result to the callback and then clear it, so only the first of them is reported. A cancel that
 * arrives before the manager's task id is known is deferred until onStart supplies the id.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.tools.StrategyHelper;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.downloader.ITXVodFilePreloadListener;
import com.tencent.rtmp.downloader.TXVodPreloadManager;

public class PreloadTask extends ITXVodFilePreloadListener {
    private final PreloadItem source;
    private final TXVodPreloadManager manager;
    private final long sourceId;
    private final int mediaType;

    /**
     * -1 until startPreload returns or onStart delivers the manager's id; cancel and
     * stopIfCancelled reach the manager only when it is 0 or more.
     */
    private int taskId = -1;
    private boolean cancelled = false;
    private PreloadListener2 callback;

    public PreloadTask(PreloadItem source, TXVodPreloadManager manager, long sourceId, int mediaType) {
        this.source = source;
        this.manager = manager;
        this.sourceId = sourceId;
        this.mediaType = mediaType;
    }

    private void stopIfCancelled() {
        if (cancelled && taskId >= 0) {
            manager.stopPreload(taskId);
        }
    }

    public Runnable createStartRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Items of any other data type are not downloaded; they complete at once with task
                // id -1 and their URL.
                if (source.getSourceDataType() == 1) {
                    TXPlayInfoParams params = null;
                    // A plain URL is used only when no PSign is set; with a PSign the fileId form
                    // is used. E.g. URL and PSign set but fileId empty gives no params and state
                    // 4.
                    if (!TextUtils.isEmpty(source.getVideoUrl()) && TextUtils.isEmpty(source.getPSign())) {
                        TUIPlayerLog.v("TUIPreloadCore", "TUIPreloadTask",
                                "start preload " + source.getVideoUrl());
                        params = new TXPlayInfoParams(source.getVideoUrl());
                    } else if (!TextUtils.isEmpty(source.getFileId())) {
                        TUIPlayerLog.v("TUIPreloadCore", "TUIPreloadTask",
                                "start preload " + source.getFileId());
                        params = new TXPlayInfoParams(source.getAppId(), source.getFileId(), source.getPSign());
                    }

                    if (params != null) {
                        params.setMediaType(mediaType);
                        // The returned id is stored so cancel can stop the task directly; state 2
                        // is recorded once the request is made.
                        taskId = manager.startPreload(params, source.getDefaultPreDownloadSize(), sourceId, PreloadTask.this);
                        source.setPreloadState(2);
                    } else {
                        TUIPlayerLog.e("TUIPreloadCore", "TUIPreloadTask",
                                "video preload error, because video source is empty:" + source.getSourceId());
                        source.setPreloadState(4);
                    }
                } else {
                    PreloadTask.this.onComplete(-1, source.getVideoUrl());
                }
            }
        };
    }

    public boolean isAlreadyCached() {
        // Has a side effect: a cached item (state 3) is completed here, so the callback gets
        // onPreloadDone before the caller learns the task is skipped.
        if (source.getPreloadState(sourceId) == 3) {
            this.onComplete(-1, source.getVideoUrl());
            return true;
        }
        return false;
    }

    public String getUrl() {
        return source.getKey();
    }

    public PreloadItem getSource() {
        return source;
    }

    public long getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return source.getSourceId();
    }

    public void cancel() {
        TUIPlayerLog.v("TUIPreloadCore", "TUIPreloadTask",
                "start preload " + source.getSourceId());
        // With an id the manager stops the task now; without one the cancelled flag makes onStart
        // stop it when the id arrives.
        if (taskId >= 0) {
            manager.stopPreload(taskId);
        } else {
            cancelled = true;
        }
        if (callback != null) {
            // The callback hears error -1 and is cleared, so a later onComplete or onError from
            // the manager reports nothing more.
            callback.onPreloadError(this, -1, "task interrupted");
            callback = null;
        }
    }

    @Override
    public void onComplete(int taskId, String url) {
        TUIPlayerLog.v("TUIPreloadCore", "TUIPreloadTask",
                "preload onComplete " + source.getSourceId());
        // State 3 is recorded per sourceId before the callback, so a listener that reads the state
        // already sees it.
        getSource().updatePreloadState(sourceId, 3);
        if (null != callback) {
            callback.onPreloadDone(this);
            callback = null;
        }
    }

    @Override
    public void onError(int taskId, String url, int errorCode, String errorMsg) {
        TUIPlayerLog.w("TUIPreloadCore", "TUIPreloadTask",
                "preload onError " + source.getSourceId());
        getSource().updatePreloadState(sourceId, 4);
        if (null != callback) {
            callback.onPreloadError(this, errorCode, errorMsg);
            callback = null;
        }
    }

    @Override
    public void onStart(int taskId, String fileId, String videoUrl, Bundle param) {
        super.onStart(taskId, fileId, videoUrl, param);
        this.taskId = taskId;
        // If cancel came first, the callback is already null, so the onPreloadStart forwarding
        // below is skipped for that task.
        stopIfCancelled();

        TUIFileVideoInfo fileVideoInfo = StrategyHelper.parseVideoInfo(param);
        // When the bundle yields no video info, nothing is stored.
        if (fileVideoInfo != null) {
            getSource().setFileVideoInfo(sourceId, fileVideoInfo);
        }
        TUIPlayerLog.v("TUIPreloadCore", "TUIPreloadTask",
                "fileId " + fileId + " picked videoInfo:" + param);

        if (null != callback) {
            callback.onPreloadStart(this, fileId, videoUrl, fileVideoInfo);
        }
    }

    /**
     * Must be set before the task starts for events to reach it; done, error and cancel each clear
     * it.
     */
    public void setCallback(PreloadListener2 callback) {
        this.callback = callback;
    }

}
