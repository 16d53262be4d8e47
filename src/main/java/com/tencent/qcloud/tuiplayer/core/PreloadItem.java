/*
 * Preload-side view of one play source. It wraps the source in a PlaySourceRouter for identity,
 * URL and data type, and keeps its own bookkeeping: the preload size, a recorded state per task
 * id, and runnables waiting for a task to finish. Each updatePreloadState stores the state and
 * reports it through TUIPreloadApi. When the state is 3 or 4, it also posts that task's waiting
 * runnable to callbackHandler. File info, video URL and cover set here are forwarded to the
 * router, whose delegate decides whether the source accepts them.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.os.Handler;

import com.tencent.qcloud.tuiplayer.core.api.anno.TUIPreLoadState;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlayerVideoConfig;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.preload.TUIPreloadApi;
import com.tencent.qcloud.tuiplayer.core.common.anno.PreloadType;
import com.tencent.qcloud.tuiplayer.core.common.anno.TUISourceDataType;


import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreloadItem {
    private final PlaySourceRouter source;
    private final String key;
    @PreloadType
    private int preloadType = 1;
    private TUIFileVideoInfo fileVideoInfo;
    /**
     * Fallback used by getDefaultPreDownloadSize when the source gives no positive size.
     */
    private float defaultPreDownloadSize = 1;
    /**
     * Kept until pickNextTask or setSwitchResolution overwrites it.
     */
    private long preloadSize = 921600L;
    private Handler callbackHandler;
    /**
     * Runnables keyed by task id. Each is posted at most once, when its task reaches state 3 or 4,
     * and only if callbackHandler is set by then.
     */
    public Map<Long, Runnable> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * Stays -1 unless the source is a TUIVideoSource with a non-null video config.
     */
    private long switchResolution = -1;

    private final Map<Long, Integer> preloadStates = new ConcurrentHashMap<>();

    /**
     * Returns -1 when no state has been recorded for the task.
     */
    @TUIPreLoadState
    public int getPreloadState(long taskId) {
        Integer state = preloadStates.get(taskId);
        return state != null ? state : -1;
    }

    /**
     * A task without a recorded state (-1) also counts as pending.
     */
    public boolean isPreloadPending(long taskId) {
        int state = getPreloadState(taskId);
        // States 2 and 3 are not pending; any other state, including an unrecorded task, is.
        return state != 3 && state != 2;
    }

    public TUIFileVideoInfo getFileVideoInfo() {
        return fileVideoInfo;
    }

    @TUISourceDataType
    public int getSourceDataType() {
        return source.getSourceDataType();
    }

    public float getDefaultPreDownloadSize() {
        float size = source.getPreDownloadSize();
        // For example, a source size of 0 or -1 returns defaultPreDownloadSize, which is 1 unless
        // set.
        if (size > 0) {
            return size;
        }
        return this.defaultPreDownloadSize;
    }

    public long getPreloadSize() {
        return preloadSize;
    }

    public String getPSign() {
        return source.getPSign();
    }

    public String getSourceId() {
        return source.getSourceId();
    }

    public long getSwitchResolution() {
        return switchResolution;
    }

    public String getVideoUrl() {
        return source.getVideoUrl();
    }

    public TUIPlaySource getModel() {
        return source.getModel();
    }

    public void clearVideoUrl() {
        source.clearVideoUrl();
    }

    public void setPreloadSize(long preloadSize) {
        this.preloadSize = preloadSize;
    }

    public void setSwitchResolution(long switchResolution) {
        this.switchResolution = switchResolution;
        // Setting a switch resolution also replaces the preload size with the same value.
        this.preloadSize = switchResolution;
    }

    public long getTaskId() {
        return source.getTaskId();
    }

    public String getKey() {
        return key;
    }

    public void setPreloadType(@PreloadType int preloadType) {
        this.preloadType = preloadType;
    }

    public void setFileVideoInfo(long taskId, TUIFileVideoInfo fileVideoInfo) {
        this.fileVideoInfo = fileVideoInfo;
        // Forwarded so the router's delegate can take the URL or cover from the info.
        source.applyFileVideoInfo(taskId, fileVideoInfo);
    }

    public String getFileId() {
        return source.getFileId();
    }

    public void setVideoUrl(long taskId, String url) {
        source.setVideoUrlIfEmpty(taskId, url);
    }

    public void setCoverUrl(String cover) {
        source.setCoverUrl(cover);
    }

    public void setDefaultPreDownloadSize(float defaultPreDownloadSize) {
        this.defaultPreDownloadSize = defaultPreDownloadSize;
    }

    public PreloadItem(String key, TUIPlaySource source) {
        this.key = key;
        this.source = new PlaySourceRouter(source);
        // Reads the switch resolution from the raw source, not the router.
        initSwitchResolution(source);
    }

    public int getAppId() {
        return source.getAppId();
    }

    public void setPreloadState(@TUIPreLoadState int state) {
        // Records the state under the current preloadSize as the key.
        updatePreloadState(preloadSize, state);
    }

    public void updatePreloadState(long taskId, @TUIPreLoadState int state) {
        preloadStates.put(taskId, state);
        // The model is cast to TUIVideoSource, so this must only be called for items with a VOD
        // model; any other model throws ClassCastException.
        TUIPreloadApi.getInstance().notifyPreloadStateChanged((TUIVideoSource) getModel(), state, taskId);
        runPendingIfFinished(taskId);
    }


    private void runPendingIfFinished(long taskId) {
        Integer state = preloadStates.get(taskId);
        if (state == null) {
            return;
        }
        // Only states 3 and 4 release a waiting runnable; other states leave it queued.
        if (state == 3 || state == 4) {
            runPendingTask(taskId);
        }
    }

    private void runPendingTask(long taskId) {
        // Without a handler, the runnable stays in the map. It is posted only if a later finishing
        // state arrives after a handler has been set.
        if (callbackHandler != null) {
            Runnable task = pendingCallbacks.get(taskId);
            if (task != null) {
                callbackHandler.post(task);
                // Removed after posting so the same runnable never runs twice for a task.
                pendingCallbacks.remove(taskId);
            }
        }
    }

    public void setCallbackHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;

    }


    private void initSwitchResolution(TUIPlaySource source) {
        if (source instanceof TUIVideoSource) {
            TUIPlayerVideoConfig config = ((TUIVideoSource) source).getVideoConfig();
            if (config != null) {
                switchResolution = config.getSwitchResolution();
            }
        }
    }
}
