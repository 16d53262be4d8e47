package com.tencent.qcloud.tuiplayer.core.api.ui.view;

/**
 * Told what happens to the video view a listener (usually a layer) sits on.
 */
public interface TUIVideoViewListener {
    void onShortVideoDestroyed();

    void onViewRecycled(TUIBaseVideoView videoView);
}
