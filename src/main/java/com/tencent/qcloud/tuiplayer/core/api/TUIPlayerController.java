package com.tencent.qcloud.tuiplayer.core.api;

import com.tencent.qcloud.tuiplayer.core.delegate.player.ITUIPlayerControllerApi;
import com.tencent.qcloud.tuiplayer.core.player.ITUIBasePlayerObserver;

/**
 * Drives the player bound to one video view. Observers added here follow the player it is bound
 * to.
 */
public interface TUIPlayerController extends ITUIPlayerControllerApi {
    void addPlayerObserver(ITUIBasePlayerObserver observer);

    void removePlayerObserver(ITUIBasePlayerObserver observer);

    boolean isPlaying();

    int start();

    int pause();

    int resume();

    int stop();

    void togglePlay();

    void seekTo(float progress);

    void setLoop(boolean isLoop);
}
