package com.tencent.qcloud.tuiplayer.core;

/**
 * Acts on a player event code it matches; once it reports enabled it is dropped after handling.
 */
public interface PlayEventHandler {
    boolean matchesCondition(int code);

    void handleProgressive(int code);

    boolean isEnabled();
}
