package com.tencent.qcloud.tuiplayer.core.delegate.player;

import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer;

/**
 * Gives the player a controller drives, or null when none is bound.
 */
public interface ITUIPlayerControllerApi {
    ITUIBasePlayer getPlayer();
}
