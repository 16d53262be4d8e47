package com.tencent.qcloud.tuiplayer.core.api.model;

/**
 * A marked moment of a video: its time in seconds and its text.
 */
public class TUIKeyFrameInfo {
    private final float time;
    private final String content;

    public TUIKeyFrameInfo(float time, String content) {
        this.time = time;
        this.content = content;
    }

    public float getTime() { return time; }

    public String getContent() { return content; }
}
