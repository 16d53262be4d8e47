package com.tencent.qcloud.tuiplayer.core.api;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;

/**
 * What the player module asks of the view that shows the list: the playing position, the main
 * thread, and the end of the playing video.
 */
public interface TUIPlayerBridge {
    int getCurrentPlayingIndex();

    void changeCurPos(int position);

    void postHandlePlayCurrent(int position);

    void postOnMain(Runnable runnable);

    void onCurrentPlayEnd();

    void onVodPlayerReady(ITUIVodPlayer vodPlayer, TUIVideoSource source);
}
