/*
 * Wraps a TUIPlaySource behind the ITUIPlaySourceDelegate interface. It chooses one adapter at
 * construction, based on the source's runtime type, and forwards every interface call to that
 * adapter. The router keeps no other state, so reads and writes such as clearVideoUrl or
 * applyFileVideoInfo do exactly what the chosen adapter does with the model.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.common.anno.TUISourceDataType;

/**
 * TUIPlaySource适配器类，用于将TUIPlaySource适配为ITUIPlaySourceDelegate
 */
public class PlaySourceRouter implements ITUIPlaySourceDelegate {

    /**
     * Final, so the adapter kind is fixed for the router's lifetime; playing a different source
     * needs a new router.
     */
    private final ITUIPlaySourceDelegate delegate;

    public PlaySourceRouter(TUIPlaySource source){
        // The instanceof checks run in order, so a subclass of TUIVideoSource or TUILiveSource
        // takes its parent's branch. Any other type falls through to EmptySourceAdapter, and so
        // does a null source, because instanceof is false for null.
        if(source instanceof TUIVideoSource){
            this.delegate = new VodSourceAdapter((TUIVideoSource) source);
        }else if(source instanceof TUILiveSource){
            this.delegate = new LiveSourceAdapter((TUILiveSource) source);
        }else{
            this.delegate = new EmptySourceAdapter(source);
        }
    }

    @Override
    public int getAppId() {
        return delegate.getAppId();
    }

    @Override
    public String getSourceId() {
        return delegate.getSourceId();
    }

    @Override
    public String getPSign() {
        return delegate.getPSign();
    }

    @Override
    public String getVideoUrl() {
        return delegate.getVideoUrl();
    }

    @Override
    public float getPreDownloadSize() {
        return delegate.getPreDownloadSize();
    }

    @TUISourceDataType
    @Override
    public int getSourceDataType() {
        return delegate.getSourceDataType();
    }

    @Override
    public long getTaskId() {
        return delegate.getTaskId();
    }

    @Override
    public TUIPlaySource getModel() {
        return delegate.getModel();
    }

    @Override
    public String getFileId() {
        return delegate.getFileId();
    }

    @Override
    public void clearVideoUrl() {
        delegate.clearVideoUrl();
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        delegate.setCoverUrl(coverUrl);
    }

    @Override
    public void setVideoUrlIfEmpty(long taskId, String url) {
        delegate.setVideoUrlIfEmpty(taskId, url);
    }

    @Override
    public void applyFileVideoInfo(long taskId, TUIFileVideoInfo fileVideoInfo) {
        delegate.applyFileVideoInfo(taskId, fileVideoInfo);
    }
}
