/*
 * Holder of the live cache window. The defaults are 1.0 and 5.0, and the setters store any float,
 * so keeping the minimum at or below the maximum is up to the caller.
 */
package com.tencent.qcloud.tuiplayer.core.api.model;

/**
 * Live playback settings: the engine's cache window in seconds.
 */
public class TUIPlayerLiveConfig {
    private float cacheMinTime = 1.0f;
    private float cacheMaxTime = 5.0f;

    public float getCacheMinTime() {
        return cacheMinTime;
    }

    public void setCacheMinTime(float cacheMinTime) {
        this.cacheMinTime = cacheMinTime;
    }

    public float getCacheMaxTime() {
        return cacheMaxTime;
    }

    public void setCacheMaxTime(float cacheMaxTime) {
        this.cacheMaxTime = cacheMaxTime;
    }

    @Override
    public String toString() {
        // Prints both bounds, for example cacheMinTime=1.0 and cacheMaxTime=5.0 when left at their
        // defaults.
        return "TUIPlayerLiveConfig{cacheMinTime=" + cacheMinTime + ", cacheMaxTime=" + cacheMaxTime + '}';
    }
}
