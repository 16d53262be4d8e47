package com.tencent.qcloud.tuiplayer.core.engine;

/**
 * A player that can be returned to its initial state and handed to another source.
 */
public interface ITUIPlayerReuseHandler {
    void resetPlayer();
}
