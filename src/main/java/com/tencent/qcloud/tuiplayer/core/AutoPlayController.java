package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;

/**
 * The live player calls the player module makes beyond the public API.
 */
public interface AutoPlayController extends LivePlayerHandle {
    /**
     * false holds the next start on its first frame.
     */
    void setAutoPlay(boolean autoPlay);

    /**
     * Starts the source held on its first frame, unless it is already started.
     */
    void preload(TUILiveSource source);
}
