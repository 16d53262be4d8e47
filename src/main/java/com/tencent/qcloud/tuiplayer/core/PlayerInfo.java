package com.tencent.qcloud.tuiplayer.core;

/**
 * Status of a VOD player. The player compares statuses by declaration order, so the order is part
 * of the meaning: a start, then preparing and playing states, then the finished ones.
 */
public enum PlayerInfo {
    TUI_VIDEO_STATUS_IDLE,
    TUI_VIDEO_STATUS_START,
    TUI_VIDEO_STATUS_PREPARED,
    TUI_VIDEO_STATUS_LOADING,
    TUI_VIDEO_STATUS_LOADING_END,
    TUI_VIDEO_STATUS_PLAYING,
    TUI_VIDEO_STATUS_PAUSED,
    TUI_VIDEO_STATUS_ENDED,
    TUI_VIDEO_STATUS_STOPPED,
    TUI_VIDEO_STATUS_ERROR
}
