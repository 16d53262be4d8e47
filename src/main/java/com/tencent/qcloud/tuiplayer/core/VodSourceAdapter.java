/*
 * Adapts a TUIVideoSource for preloading. A non-empty file id becomes the source id and lets
 * resolved URLs and file info overwrite the video URL. A URL-only source keeps its URL and is
 * identified by it. The task id records which task last supplied the URL.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.text.TextUtils;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlayerVideoConfig;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;

public class VodSourceAdapter implements ITUIPlaySourceDelegate {
    private final TUIVideoSource source;

    public VodSourceAdapter(TUIVideoSource source) {
        this.source = source;
    }

    private boolean hasFileId() {
        return !TextUtils.isEmpty(source.getFileId());
    }

    /**
     * Stays -1 until a file-id source takes a URL from applyFileVideoInfo or setVideoUrlIfEmpty.
     */
    private long taskId = -1;

    @Override
    public void applyFileVideoInfo(long taskId, final TUIFileVideoInfo info) {
        // Null info changes nothing, including the task id.
        if (info == null) {
            return;
        }
        if (hasFileId()) {
            this.taskId = taskId;
            source.setVideoURL(info.getUrl());
        }
        // Only a null cover is filled; an empty string is kept.
        if (source.getCoverPictureUrl() == null) {
            source.setCoverPictureUrl(info.getCoverUrl());
        }
    }

    @Override
    public String getSourceId() {
        return TextUtils.isEmpty(source.getFileId()) ? source.getVideoURL() : source.getFileId();
    }

    @Override
    public String getPSign() {
        return source.getPSign();
    }

    @Override
    public String getVideoUrl() {
        return source.getVideoURL();
    }

    @Override
    public float getPreDownloadSize() {
        TUIPlayerVideoConfig config = source.getVideoConfig();
        // The source's video config must be non-null. Non-positive sizes return -1 so PreloadItem
        // uses its default.
        if (config.getPreDownloadSize() > 0) {
            return config.getPreDownloadSize();
        }
        return -1;
    }

    @Override
    public int getSourceDataType() {
        return 1;
    }

    @Override
    public long getTaskId() {
        return taskId;
    }

    @Override
    public TUIPlaySource getModel() {
        return source;
    }

    @Override
    public String getFileId() {
        return source.getFileId();
    }

    @Override
    public void clearVideoUrl() {
        // An empty URL lets the next setVideoUrlIfEmpty call store a new one.
        source.setVideoURL("");
    }

    @Override
    public void setCoverUrl(String cover) {
        // Empty covers are ignored so an existing cover is not wiped.
        if (!TextUtils.isEmpty(cover)) {
            source.setCoverPictureUrl(cover);
        }
    }

    @Override
    public void setVideoUrlIfEmpty(long taskId, String url) {
        // Unlike applyFileVideoInfo, this never overwrites a URL that is already present.
        if (hasFileId() && TextUtils.isEmpty(source.getVideoURL())) {
            this.taskId = taskId;
            source.setVideoURL(url);
        }
    }

    @Override
    public int getAppId() {
        return source.getAppId();
    }
}
