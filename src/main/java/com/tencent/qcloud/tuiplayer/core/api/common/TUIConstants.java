package com.tencent.qcloud.tuiplayer.core.api.common;

/**
 * Constants of the player API.
 */
public class TUIConstants {

    /**
     * Which neighbours of the playing item get a player ahead of time.
     */
    public enum TUIPrePlayStrategy {
        TUIPrePlayStrategyNone,
        TUIPrePlayStrategyPrevious,
        TUIPrePlayStrategyNext,
        TUIPrePlayStrategyAdjacent
    }

    /**
     * The kind of view a video is rendered into.
     */
    public enum RenderViewType {
        TEXTURE_VIEW,
        SURFACE_VIEW
    }
}
