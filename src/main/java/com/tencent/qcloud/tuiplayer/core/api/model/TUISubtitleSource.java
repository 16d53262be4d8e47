/*
 * Immutable triple fixed in the constructor; no value is checked, so any of the three may be null.
 */
package com.tencent.qcloud.tuiplayer.core.api.model;

/**
 * An external subtitle file added to a video.
 */
public class TUISubtitleSource {
    private final String url;
    private final String name;
    private final String mimeType;

    /**
     * The same three values ITUIVodPlayer.addSubtitleSource takes as separate arguments.
     */
    public TUISubtitleSource(String url, String name, String mimeType) {
        this.url = url;
        this.name = name;
        this.mimeType = mimeType;
    }

    public String getUrl() { return url; }

    public String getName() { return name; }

    public String getMimeType() { return mimeType; }
}
