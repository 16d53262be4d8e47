package com.tencent.qcloud.tuiplayer.core;

/**
 * Told when the VOD strategy of a VodConfig, or its shared preferred resolution, changes.
 */
public interface GlobalConfigListener {
    void onGlobalResolutionChanged(long preferredResolution);

    void onVodConfigChanged(VodConfig config);
}
