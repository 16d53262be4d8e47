package com.tencent.qcloud.tuiplayer.core.api.model;

import java.util.List;

/**
 * Thumbnail sprites of a video: a WebVTT index and its images.
 */
public class TUIImageSpriteInfo {
    private final String webVttUrl;
    private final List<String> imageUrls;

    public TUIImageSpriteInfo(String webVttUrl, List<String> imageUrls) {
        this.webVttUrl = webVttUrl;
        this.imageUrls = imageUrls;
    }

    public String getWebVttUrl() { return webVttUrl; }

    public List<String> getImageUrls() { return imageUrls; }
}
