/*
 * Mutable holder for one live stream source; url and cover stay null until set, and nothing here
 * checks them.
 */
package com.tencent.qcloud.tuiplayer.core.api.model;

/**
 * 直播播放源：一个直播流地址。
 */
public class TUILiveSource extends TUIPlaySource {
    private String url;
    private String coverPictureUrl;
    /**
     * Starts true, so a live source is marked to play automatically unless setAutoPlay(false) is
     * called.
     */
    private boolean isAutoPlay = true;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoverPictureUrl() {
        return coverPictureUrl;
    }

    public void setCoverPictureUrl(String coverPictureUrl) {
        this.coverPictureUrl = coverPictureUrl;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    @Override
    public String toString() {
        // Prints only url and isAutoPlay, leaving out the cover URL.
        return "TUILiveSource{url=" + url + ", isAutoPlay=" + isAutoPlay + '}';
    }
}
