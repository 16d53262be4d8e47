package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.ITUIVideoView;
import com.tencent.qcloud.tuiplayer.core.player.ITUIBasePlayerObserver;

/**
 * Binds one player to one video view (VodBinderHandler, LiveBinderHandler). bindController makes
 * it the view's controller; bindPlayer only attaches the player ahead of time.
 */
public interface LiveBinder extends TUIPlayerController {
    void bindController(ITUIVideoView view, ITUIBasePlayer player, String cacheKey);

    void bindPlayer(ITUIVideoView view, ITUIBasePlayer player, String cacheKey);

    void unbind();

    void release();

    boolean containObserver(ITUIBasePlayerObserver observer);

    TUIPlaySource getModel();

    void onConfigChanged(VodConfig config);

    /**
     * Starts the bound source; isNeedToPause loads it without playing.
     */
    int start(boolean isNeedToPause);
}
