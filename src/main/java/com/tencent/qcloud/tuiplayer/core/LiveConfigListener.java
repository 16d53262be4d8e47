package com.tencent.qcloud.tuiplayer.core;

/**
 * Told when the live strategy of a VodConfig changes.
 */
public interface LiveConfigListener {
    void onLiveConfigChanged(VodConfig config);
}
