package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUILivePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;

/**
 * Where the player pools get their players: made for a cache key, or repurposed from another key.
 */
public interface PayResultCallback {
    ITUIVodPlayer createVodPlayer(String cacheKey);

    ITUILivePlayer createLivePlayer(String cacheKey);

    void reusePlayer(ITUIBasePlayer player, String key, String oldKey);
}
