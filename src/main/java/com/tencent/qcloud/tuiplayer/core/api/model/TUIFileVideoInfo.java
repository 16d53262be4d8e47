/*
 * Mutable holder for a video's file details, filled in through its setters and read by observers
 * via TUIVodObserver.onRecFileVideoInfo. Setters store values without checks and getters return
 * the stored references, so every field stays null, or 0 for duration, until it is set.
 */
package com.tencent.qcloud.tuiplayer.core.api.model;

import java.util.List;

/**
 * What the VOD service returned for a file id: play URL, cover, name, duration, sprites, key
 * frames and DRM type.
 */
public class TUIFileVideoInfo {
    private String url;
    private String coverUrl;
    private String playName;
    private String playDescription;
    private int duration;
    private TUIImageSpriteInfo spriteInfo;
    /**
     * Stored by reference: the getter returns the same list the setter received, or null if it was
     * never set.
     */
    private List<TUIKeyFrameInfo> tuiKeyFrameInfoList;
    private String drmType;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getCoverUrl() { return coverUrl; }

    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }

    public String getPlayName() { return playName; }

    public void setPlayName(String playName) { this.playName = playName; }

    public String getPlayDescription() { return playDescription; }

    public void setPlayDescription(String playDescription) { this.playDescription = playDescription; }

    public int getDuration() { return duration; }

    public void setDuration(int duration) { this.duration = duration; }

    public TUIImageSpriteInfo getSpriteInfo() { return spriteInfo; }

    public void setSpriteInfo(TUIImageSpriteInfo spriteInfo) { this.spriteInfo = spriteInfo; }

    public List<TUIKeyFrameInfo> getTuiKeyFrameInfoList() { return tuiKeyFrameInfoList; }

    public void setTuiKeyFrameInfoList(List<TUIKeyFrameInfo> list) { this.tuiKeyFrameInfoList = list; }

    public String getDrmType() { return drmType; }

    public void setDrmType(String drmType) { this.drmType = drmType; }

    @Override
    public String toString() {
        // Only url, coverUrl and duration are printed; the name, description, sprites, key frames
        // and drmType do not appear in the string.
        return "TUIFileVideoInfo{url=" + url + ", coverUrl=" + coverUrl + ", duration=" + duration + '}';
    }
}
