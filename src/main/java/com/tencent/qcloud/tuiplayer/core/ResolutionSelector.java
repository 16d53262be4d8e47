package com.tencent.qcloud.tuiplayer.core;

/**
 * The resolution rules of one item, as a VOD player sees them. Resolutions are pixel areas
 * (width x height).
 */
public interface ResolutionSelector {
    /**
     * True when the item has a resolution of its own, so global changes pass it by.
     */
    boolean isResolutionLocked();

    long getGlobalResolution();

    /**
     * The player now plays at this area.
     */
    void onResolutionChanged(long area);
}
