package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.preload.TUIVideoDataHolder;

/**
 * Told when the items of a TUIVideoDataHolder change.
 */
public interface VideoDataListener {
    void onSourceAdded(TUIVideoDataHolder holder);

    void onSourceRemoved(TUIVideoDataHolder holder);

    void onSourceCleared(TUIVideoDataHolder holder);

    void onSourceSet(TUIVideoDataHolder holder);
}
