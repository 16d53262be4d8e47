package com.tencent.qcloud.tuiplayer.core;

/**
 * A player (VOD or live) that sends its net status to a NetStatusDispatcher; null detaches it.
 */
public interface LivePlayerHandle {
    void setCallback(NetStatusDispatcher dispatcher);
}
