package com.tencent.qcloud.tuiplayer.core;

/**
 * Status of a live player. LivePlayerImpl compares statuses by declaration order: up to LOADING
 * playback has not started, PLAYING is live, the ones after it are paused or finished.
 */
public enum LiveStatus {
    TUI_LIVE_STATUS_IDLE,
    TUI_LIVE_STATUS_START,
    TUI_LIVE_STATUS_CONNECT,
    TUI_LIVE_STATUS_LOADING,
    TUI_LIVE_STATUS_PLAYING,
    TUI_LIVE_STATUS_PAUSED,
    TUI_LIVE_STATUS_STOPPED,
    TUI_LIVE_STATUS_ERROR
}
