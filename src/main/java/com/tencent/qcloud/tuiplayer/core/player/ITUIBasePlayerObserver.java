package com.tencent.qcloud.tuiplayer.core.player;

/**
 * Common type of the VOD and live player observers.
 */
public interface ITUIBasePlayerObserver {
}
