/*
 * Mutable VOD source that names its video either by videoURL or by fileId together with appId and
 * pSign; this class does not check which of these is set. The config and subtitle list start
 * non-null, and their setters swap in defaults for null, so their getters never return null.
 * Unlike the other fields, these two objects are shared by reference, so changes made to them
 * later show up in this source.
 */
package com.tencent.qcloud.tuiplayer.core.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播播放源：一个 URL，或一个云点播 fileId（带 appId 与播放签名 pSign）。
 */
public class TUIVideoSource extends TUIPlaySource {
    private String videoURL;
    private String coverPictureUrl;
    /**
     * Stays 0 until set.
     */
    private int appId;
    private String fileId;
    private String pSign;
    /**
     * Defaults to true, so the source is marked to autoplay unless told otherwise.
     */
    private boolean isAutoPlay = true;
    /**
     * Starts as a fresh config whose values are -1, meaning the strategy's values apply.
     */
    private TUIPlayerVideoConfig videoConfig = new TUIPlayerVideoConfig();
    /**
     * The getter returns this same list, so adding to it adds subtitles to this source.
     */
    private List<TUISubtitleSource> externalSubtitle = new ArrayList<>();

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getCoverPictureUrl() {
        return coverPictureUrl;
    }

    public void setCoverPictureUrl(String coverPictureUrl) {
        this.coverPictureUrl = coverPictureUrl;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPSign() {
        return pSign;
    }

    public void setPSign(String pSign) {
        this.pSign = pSign;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    /**
     * Never null: a null config is replaced by a default one.
     */
    public TUIPlayerVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public void setVideoConfig(TUIPlayerVideoConfig videoConfig) {
        // Stored by reference; a null argument gives a new default config instead.
        this.videoConfig = videoConfig != null ? videoConfig : new TUIPlayerVideoConfig();
    }

    /**
     * Never null: a null list is replaced by an empty one.
     */
    public List<TUISubtitleSource> getExternalSubtitle() {
        return externalSubtitle;
    }

    public void setExternalSubtitle(List<TUISubtitleSource> externalSubtitle) {
        // The list is kept as passed, not copied, so later edits through the caller's reference
        // change this source.
        this.externalSubtitle = externalSubtitle != null ? externalSubtitle : new ArrayList<>();
    }

    @Override
    public String toString() {
        // Leaves out pSign, the cover URL, the config and the subtitles.
        return "TUIVideoSource{videoURL=" + videoURL + ", fileId=" + fileId + ", appId=" + appId
                + ", isAutoPlay=" + isAutoPlay + '}';
    }
}
