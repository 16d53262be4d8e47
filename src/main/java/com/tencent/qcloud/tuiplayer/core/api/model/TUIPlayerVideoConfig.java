package com.tencent.qcloud.tuiplayer.core.api.model;

/**
 * Per-source settings. A value of 0 or less means "not set", so the strategy's value applies.
 */
public class TUIPlayerVideoConfig {
    private float preDownloadSize = -1;
    private long switchResolution = -1;

    public float getPreDownloadSize() {
        return preDownloadSize;
    }

    public void setPreDownloadSize(float preDownloadSize) {
        this.preDownloadSize = preDownloadSize;
    }

    /**
     * Pixel area (width x height) this source is to play at, -1 for the strategy's resolution.
     */
    public long getSwitchResolution() {
        return switchResolution;
    }

    public void setSwitchResolution(long switchResolution) {
        this.switchResolution = switchResolution;
    }
}
