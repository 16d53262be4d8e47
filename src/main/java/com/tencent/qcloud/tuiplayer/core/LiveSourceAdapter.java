package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

/**
 * Adapts a live source to the play-source delegate. Only the URL and the model come from the
 * source; every other value is a fixed constant.
 */
public class LiveSourceAdapter implements ITUIPlaySourceDelegate {

    private final TUILiveSource source;

    public LiveSourceAdapter(TUILiveSource source) {
        this.source = source;
    }

    @Override
    public int getPlayType() {
        return 0;
    }

    @Override
    public String getUrl() {
        return source.getUrl();
    }

    @Override
    public String getCoverUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public float getProgress() {
        // Always -1; no progress is kept for a live source.
        return -1.0f;
    }

    @Override
    public int getStreamType() {
        return 2;
    }

    @Override
    public long getStartPosition() {
        return 0;
    }

    @Override
    public String getLabel() {
        return "";
    }

    /**
     * The update and release callbacks do nothing, so the wrapped source is never changed through
     * this adapter.
     */
    @Override
    public void onVideoInfoUpdated(long requestId, TUIFileVideoInfo fileVideoInfo) {

    }

    @Override
    public TUIPlaySource getModel() {
        return source;
    }

    @Override
    public void setSourceUrl(long requestId, String url) {

    }

    @Override
    public void setSourceId(String sourceId) {

    }

    @Override
    public void release() {

    }
}
