/*
 * Placeholder play-source delegate that wraps a TUIPlaySource but carries no playable data. Its
 * identity comes from the wrapped object, every string getter returns empty, and every setter does
 * nothing. Its data type of 3 differs from the 1 that PreloadDataProcessor treats as VOD, so the
 * preload path skips it.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

public class EmptySourceAdapter implements ITUIPlaySourceDelegate {
    private final TUIPlaySource source;

    public EmptySourceAdapter(TUIPlaySource source) {
        this.source = source;
    }

    @Override
    public void applyFileVideoInfo(long taskId, TUIFileVideoInfo info) {
        // do nothing
    }

    @Override
    public String getSourceId() {
        // String.valueOf gives "null" when the wrapped source is null, so the id is never a null
        // reference.
        return String.valueOf(source);
    }

    @Override
    public String getPSign() {
        return "";
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public float getPreDownloadSize() {
        // Not positive, so PreloadItem.getDefaultPreDownloadSize falls back to its own default.
        return -1;
    }

    @Override
    public int getSourceDataType() {
        return 3;
    }

    @Override
    public long getTaskId() {
        return 0;
    }

    @Override
    public TUIPlaySource getModel() {
        return source;
    }

    @Override
    public String getFileId() {
        return "";
    }

    @Override
    public void clearVideoUrl() {
// do nothing
    }

    @Override
    public int getAppId() {
        return 0;
    }

    @Override
    public void setVideoUrlIfEmpty(long taskId, String url) {
        // do nothing
    }

    @Override
    public void setCoverUrl(String cover) {
        // do nothing
    }
}
