package com.tencent.qcloud.tuiplayer.core;

/**
 * Makes and repurposes the players of a PlayerPool.
 */
public interface PlayerFactory<T> {
    T createPlayer(String key);

    /**
     * The player now serves key; oldKey is the key it served, or null when it was idle.
     */
    void reusePlayer(T player, String key, String oldKey);
}
