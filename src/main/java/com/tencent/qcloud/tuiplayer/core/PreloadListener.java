package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.player.ITUIBasePlayerObserver;

/**
 * What the preload queue watches for the playing video's events.
 */
public interface PreloadListener {
    void addPlayerObserver(ITUIBasePlayerObserver observer);

    void removePlayerObserver(ITUIBasePlayerObserver observer);
}
