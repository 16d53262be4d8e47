/*
 * Holds the current VOD and live strategies and a shared preferred resolution, and sends each
 * change through one of two dispatchers. Players passed to the apply methods are added to those
 * dispatchers and stay referenced until clear. Release only sets a flag that makes updates and
 * switches return early; clear is what drops listeners and players. Fields are volatile, so other
 * threads read the latest strategy and resolution, but storing a value and notifying about it are
 * separate steps.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerLiveStrategy;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUILivePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.rtmp.TXVodPlayConfig;

import java.util.HashMap;

/**
 * The VOD and live strategies a player manager works with, and the shared preferred resolution
 * (a pixel area). Changes go to the registered listeners; players it configures are registered
 * too, so later changes reach them.
 */
public class VodConfig {
    private static final String TAG = "TUIVodConfig";

    private volatile TUIPlayerVodStrategy vodStrategy;
    private volatile TUIPlayerLiveStrategy liveStrategy;
    private final VodConfigDispatcher vodDispatcher = new VodConfigDispatcher();
    private final LiveConfigDispatcher liveDispatcher = new LiveConfigDispatcher();
    private volatile long globalResolution;
    private volatile boolean released = false;

    public VodConfig(TUIPlayerVodStrategy vodStrategy, TUIPlayerLiveStrategy liveStrategy) {
        this.vodStrategy = vodStrategy;
        this.liveStrategy = liveStrategy;
        // The shared resolution starts as the VOD strategy's preferred one, so the VOD strategy
        // must not be null here.
        this.globalResolution = vodStrategy.getPreferredResolution();
    }

    public TUIPlayerVodStrategy getVodStrategy() {
        return vodStrategy;
    }

    public TUIPlayerLiveStrategy getLiveStrategy() {
        return liveStrategy;
    }

    public long getGlobalResolution() {
        return globalResolution;
    }

    public void addVodConfigListener(GlobalConfigListener listener) {
        vodDispatcher.addListener(listener);
    }

    public void addLiveConfigListener(LiveConfigListener listener) {
        liveDispatcher.addListener(listener);
    }

    /**
     * Listeners hear the new strategy, then the new preferred resolution if it differs from the
     * shared one. Ignored after release.
     */
    public void updateVodStrategy(TUIPlayerVodStrategy strategy) {
        if (released || strategy == null) {
            return;
        }
        vodStrategy = strategy;
        // Listeners hear the strategy before the resolution is stored, so during
        // onVodConfigChanged getGlobalResolution still returns the old value.
        vodDispatcher.onVodConfigChanged(this);
        long resolution = strategy.getPreferredResolution();
        // Example: with a shared 921600 (1280x720) and a new preference of 2073600 (1920x1080),
        // listeners get onGlobalResolutionChanged(2073600); with an equal preference, no second
        // event fires. A value set by switchResolution is replaced only when the new strategy's
        // preference differs from it.
        if (resolution != globalResolution) {
            globalResolution = resolution;
            vodDispatcher.onGlobalResolutionChanged(resolution);
        }
    }

    public void updateLiveStrategy(TUIPlayerLiveStrategy strategy) {
        if (released || strategy == null) {
            return;
        }
        liveStrategy = strategy;
        liveDispatcher.onLiveConfigChanged(this);
    }

    /**
     * Only index -1, the shared resolution, is kept here; items keep their own.
     */
    public boolean switchResolution(long resolution, int index) {
        // Any index other than -1 returns false and notifies no one.
        if (released || index != -1) {
            return false;
        }
        TUIPlayerLog.v(TAG, "switch global resolution:" + resolution);
        // Unlike updateVodStrategy, this notifies even when the value does not change.
        globalResolution = resolution;
        vodDispatcher.onGlobalResolutionChanged(resolution);
        return true;
    }

    /**
     * The item's own resolution when it has one, else the shared one.
     */
    public long resolvePreloadSize(PreloadItem item) {
        long own = item.getSwitchResolution();
        // Example: an item whose switch resolution is 0 or negative uses the shared value, while
        // one set to 921600 uses 921600.
        return own > 0 ? own : globalResolution;
    }

    public void applyVodStrategy(ITUIVodPlayer player, final PreloadItem item) {
        TUIPlayerVodStrategy strategy = vodStrategy;
        // The strategy is read once into a local, and a new config is built on each call, so an
        // update running at the same time cannot mix two strategies into one config.
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setPreferredResolution(resolvePreloadSize(item));
        config.setMaxBufferSize(strategy.getMaxBufferSize());
        config.setMaxPreloadSize(strategy.getPreloadBufferSizeInMB());
        config.setProgressInterval(strategy.getProgressInterval());
        config.setEnableAccurateSeek(strategy.isEnableAccurateSeek());
        config.setMediaType(strategy.getMediaType());
        // The ext info map is copied here, so later changes to the strategy's map do not reach
        // this config.
        config.setExtInfo(new HashMap<>(strategy.getExtInfoMap()));
        player.setConfig(config);
        player.setRenderMode(strategy.getRenderMode());
        player.setSuperResolution(strategy.getSuperResolutionMode());
        player.setAudioNormalization(strategy.getAudioNormalization());
        if (strategy.isEnableAutoBitrate()) {
            // -1 lets the SDK pick the rendition
            player.setBitrateIndex(-1);
        }
        // Only a ResumableVodPlayer gets the retry count and resolution selector and is registered
        // for later changes; any other VOD player keeps just what it is given here.
        if (player instanceof ResumableVodPlayer) {
            ResumableVodPlayer internal = (ResumableVodPlayer) player;
            internal.setRetryCount(strategy.getRetryCountWhenFailed());
            internal.setResolutionListener(new ResolutionSelector() {
                @Override
                public boolean isResolutionLocked() {
                    // The item is read on every call, so an item that later gains or drops its own
                    // resolution changes the answer.
                    return item.getSwitchResolution() > 0;
                }

                @Override
                public long getGlobalResolution() {
                    // This reads the field at call time, not when the strategy was applied, so
                    // later switches show through.
                    return globalResolution;
                }

                @Override
                public void onResolutionChanged(long area) {
                    // The area the player ends up using is stored on the item as its preload size.
                    item.setPreloadSize(area);
                }
            });
            // From here on the player hears strategy and resolution changes until clear drops it.
            vodDispatcher.addListener(internal);
        }
    }

    public void applyLiveStrategy(ITUILivePlayer player, PreloadItem item) {
        // Only the render mode is applied, read straight from the field rather than from a local
        // copy.
        player.setRenderMode(liveStrategy.getRenderMode());
        if (player instanceof LiveConfigListener) {
            liveDispatcher.addListener((LiveConfigListener) player);
        }
    }

    /**
     * After release, strategy and resolution changes are ignored.
     */
    public void release() {
        // Listeners and registered players stay until clear.
        released = true;
    }

    /**
     * Drops every listener and configured player.
     */
    public void clear() {
        // Released is not set, so later updates still replace the stored strategy but reach no
        // one.
        vodDispatcher.clearListeners();
        liveDispatcher.clearListeners();
    }

    @Override
    public String toString() {
        return "VodConfig{vod=" + vodStrategy + ", live=" + liveStrategy + ", resolution=" + globalResolution + '}';
    }
}
