package com.tencent.qcloud.tuiplayer.core;

/**
 * Where a video was left: the play time in seconds (0 when none was recorded) and the cache key of
 * the item it belongs to.
 */
public class PlayerState {
    private float recordTime;
    private String cacheKey;

    public float getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(float recordTime) {
        this.recordTime = recordTime;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
