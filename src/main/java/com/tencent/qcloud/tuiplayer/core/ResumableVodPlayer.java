package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;

/**
 * The VOD player calls the player module makes beyond the public API: keeping or restarting the
 * current source, pre-playing, resume records, and the item's resolution and source helpers.
 */
public interface ResumableVodPlayer extends ITUIVodPlayer, GlobalConfigListener, LivePlayerHandle {
    void retain();

    void replay();

    void prePlayCurrent();

    void checkPrePlay(TUIVideoSource source);

    PlayerInfo getStatus();

    PlayerState getResumePoint();

    void setSourceProvider(PlaySourceHelper provider);

    void setResolutionListener(ResolutionSelector selector);

    void setRetryCount(int count);

    void setFileVideoInfo(TUIFileVideoInfo fileVideoInfo);
}
