package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

/**
 * Makes a TUILiveSource usable wherever an ITUIPlaySourceDelegate is expected. Only the video URL
 * and the model come from the wrapped source; every other getter returns a fixed value, and the
 * four update methods do nothing, so a live source never gets a file id, signature, cover or
 * pre-download size through this adapter.
 */
public class LiveSourceAdapter implements ITUIPlaySourceDelegate {

    /**
     * The wrapped source, set once; getVideoUrl reads it on each call and getModel returns it.
     */
    private final TUILiveSource source;

    public LiveSourceAdapter(TUILiveSource source) {
        this.source = source;
    }

    @Override
    public int getAppId() {
        return 0;
    }

    @Override
    public String getVideoUrl() {
        return source.getUrl();
    }

    @Override
    public String getSourceId() {
        return null;
    }

    @Override
    public String getPSign() {
        return "";
    }

    @Override
    public float getPreDownloadSize() {
        // Fixed at -1.0f for every live source.
        return -1.0f;
    }

    @Override
    public int getSourceDataType() {
        // Fixed data type 2, the same for every adapter instance.
        return 2;
    }

    @Override
    public long getTaskId() {
        return 0;
    }

    @Override
    public String getFileId() {
        return "";
    }

    @Override
    public void applyFileVideoInfo(long requestId, TUIFileVideoInfo fileVideoInfo) {

    }

    @Override
    public TUIPlaySource getModel() {
        // Returns the exact source given to the constructor, typed as its TUIPlaySource parent.
        return source;
    }

    @Override
    public void setVideoUrlIfEmpty(long requestId, String url) {

    }

    @Override
    public void setCoverUrl(String sourceId) {

    }

    @Override
    public void clearVideoUrl() {

    }
}
