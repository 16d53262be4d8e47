/*
 * Contract shared by VOD and live players: play state, pause, resume, stop, mute, render target
 * and render mode. ITUIVodPlayer and ITUILivePlayer extend it with calls specific to their kind of
 * source.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.player;

import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;

/**
 * What VOD and live players have in common.
 */
public interface ITUIBasePlayer {
    boolean isPlaying();

    void pause();

    void resumePlay();

    void stop();

    void stop(boolean isNeedClearLastImg);

    void setMute(boolean mute);

    void setDisplayView(TUIVideoRenderView view);

    int getRenderMode();

    void setRenderMode(int renderMode);
}
