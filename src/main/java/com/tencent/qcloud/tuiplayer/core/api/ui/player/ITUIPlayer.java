package com.tencent.qcloud.tuiplayer.core.api.ui.player;

/**
 * A player of the public API, whatever its kind.
 */
public interface ITUIPlayer extends ITUIBasePlayer {
}
