/*
 * Stand-in for the Tencent LiteAV player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * TXVodPlayConfig: playback settings handed to TXVodPlayer; the stand-in reads the progress
 * interval.
 */
package com.tencent.rtmp;

import java.util.HashMap;
import java.util.Map;

public class TXVodPlayConfig {
    private Map<String, Object> extInfoMap = new HashMap<>();
    private int connectRetryCount = 3;
    private int connectRetryInterval = 3;
    private long preferredResolution = -1;
    private float maxBufferSize;
    private float maxPreloadSize;
    private int progressInterval = 500;
    private boolean enableAccurateSeek = true;
    private int mediaType;

    public Map<String, Object> getExtInfoMap() { return extInfoMap; }

    public void setExtInfo(Map<String, Object> map) { extInfoMap = map; }

    public void setConnectRetryCount(int count) { connectRetryCount = count; }

    public int getConnectRetryCount() { return connectRetryCount; }

    public void setConnectRetryInterval(int interval) { connectRetryInterval = interval; }

    public int getConnectRetryInterval() { return connectRetryInterval; }

    public void setPreferredResolution(long resolution) { preferredResolution = resolution; }

    public long getPreferredResolution() { return preferredResolution; }

    public void setMaxBufferSize(float sizeMB) { maxBufferSize = sizeMB; }

    public float getMaxBufferSize() { return maxBufferSize; }

    public void setMaxPreloadSize(float sizeMB) { maxPreloadSize = sizeMB; }

    public float getMaxPreloadSize() { return maxPreloadSize; }

    public void setProgressInterval(int intervalMs) { progressInterval = intervalMs; }

    public int getProgressInterval() { return progressInterval; }

    public void setEnableAccurateSeek(boolean enable) { enableAccurateSeek = enable; }

    public boolean isEnableAccurateSeek() { return enableAccurateSeek; }

    public void setMediaType(int mediaType) { this.mediaType = mediaType; }

    public int getMediaType() { return mediaType; }
}
