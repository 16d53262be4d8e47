/*
 * Gives preloading and playback one view of a play source. They read its identifiers, signature,
 * URL, preload size and data type through it, and write back a URL, a cover and file video info.
 * The URL and file-info writes take a task id, like the one getTaskId returns.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.common.anno.TUISourceDataType;

/**
 * What preloading and playing read from, and write back to, one play source.
 */
public interface ITUIPlaySourceDelegate {
    int getAppId();

    String getSourceId();

    String getPSign();

    String getVideoUrl();

    String getFileId();

    float getPreDownloadSize();

    @TUISourceDataType
    int getSourceDataType();

    long getTaskId();

    TUIPlaySource getModel();

    void clearVideoUrl();

    void setCoverUrl(String coverUrl);

    void setVideoUrlIfEmpty(long taskId, String url);

    void applyFileVideoInfo(long taskId, TUIFileVideoInfo fileVideoInfo);
}
