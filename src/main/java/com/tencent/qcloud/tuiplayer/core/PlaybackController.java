package com.tencent.qcloud.tuiplayer.core;

import android.text.TextUtils;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerBridge;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUILivePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.ITUIVideoView;
import com.tencent.qcloud.tuiplayer.core.player.ITUIBasePlayerObserver;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The playing item of a player manager: one binder (VOD or live) ties the current player to the
 * current view, keyed by the item's cache key. Players attached ahead of time get a binder of
 * their own, which becomes the current one when its item is bound. Switching items saves and
 * restores resume positions as the VOD strategy's resume mode says.
 */
public class PlaybackController implements PreloadListener, GlobalConfigListener, LiveConfigListener {
    private static final String TAG = "TUIPlaybackController";

    private final TUIPlayerBridge bridge;
    private final NetStatusDispatcher netStatus;
    private final VodConfig config;
    private final ResumeDataController resumeData;
    private final Map<String, LiveBinder> preRenderBinders = new HashMap<>();
    private LiveBinder current;
    private String currentKey;

    public PlaybackController(TUIPlayerBridge bridge, NetStatusDispatcher netStatus, VodConfig config) {
        this.bridge = bridge;
        this.netStatus = netStatus;
        this.config = config;
        this.resumeData = new ResumeDataController(config.getVodStrategy().getResumeModel());
        config.addVodConfigListener(this);
        config.addLiveConfigListener(this);
    }

    private LiveBinder newBinder(ITUIBasePlayer player) {
        if (player instanceof ITUIVodPlayer) {
            return new VodBinderHandler(netStatus, config.getVodStrategy(), bridge);
        } else if (player instanceof ITUILivePlayer) {
            return new LiveBinderHandler(netStatus, config.getLiveStrategy());
        }
        return null;
    }

    /**
     * Makes the player the current one on this view. The previous item's position is saved and
     * this item's restored before the previous binding is let go.
     */
    public void bindPlayer(ITUIVideoView view, ITUIBasePlayer player, String key) {
        LiveBinder binder = preRenderBinders.remove(key);
        if (binder == null || binder.getPlayer() != player) {
            binder = newBinder(player);
        }
        if (binder == null) {
            TUIPlayerLog.e(TAG, "bindPlayer met an unknown player:" + player + ", key:" + key);
            clearCurrent();
            return;
        }
        LiveBinder old = current;
        if (old != null && old != binder) {
            resumeData.restoreResumeData(old.getPlayer(), currentKey, player, key);
            old.unbind();
        } else if (old == null) {
            resumeData.restoreResumeData(null, null, player, key);
        }
        current = binder;
        currentKey = key;
        binder.bindController(view, player, key);
    }

    /**
     * Attaches a player to a view that is not the current one, so it can load ahead of time.
     */
    public void bindPreRenderPlayer(ITUIVideoView view, ITUIBasePlayer player, String key) {
        if (TextUtils.equals(key, currentKey)) {
            return;
        }
        LiveBinder binder = preRenderBinders.get(key);
        if (binder == null || binder.getPlayer() != player) {
            binder = newBinder(player);
            if (binder == null) {
                return;
            }
            preRenderBinders.put(key, binder);
        }
        binder.bindPlayer(view, player, key);
    }

    /**
     * The player that served key goes to another item: its bindings are dropped.
     */
    public void onPlayerAssigned(String key) {
        if (key == null) {
            return;
        }
        preRenderBinders.remove(key);
        if (TextUtils.equals(key, currentKey)) {
            clearCurrent();
        }
    }

    /**
     * Lets go of the current binding; the player is reset, or kept as it is when the strategy
     * retains the previous player.
     */
    public void clearCurrent() {
        if (current != null) {
            current.unbind();
        }
        current = null;
        currentKey = null;
    }

    public String getCurrentKey() {
        return currentKey;
    }

    public TUIPlaySource getModel() {
        return current != null ? current.getModel() : null;
    }

    public boolean isPlaying() {
        return current != null && current.isPlaying();
    }

    /**
     * Starts the current item; autoPlay false loads it without playing. -1 when nothing is bound.
     */
    public int startPlay(boolean autoPlay) {
        if (current == null) {
            TUIPlayerLog.w(TAG, "startPlay with no bound player");
            return -1;
        }
        return current.start(!autoPlay);
    }

    public int pause() {
        return current != null ? current.pause() : -1;
    }

    public int resume() {
        return current != null ? current.resume() : -1;
    }

    public void togglePlay() {
        if (current != null) {
            current.togglePlay();
        }
    }

    public void stop() {
        if (current != null) {
            current.stop();
        }
    }

    /**
     * Stops and lets go of every player it holds.
     */
    public void release() {
        for (LiveBinder binder : preRenderBinders.values()) {
            binder.release();
        }
        preRenderBinders.clear();
        if (current != null) {
            current.release();
        }
        current = null;
        currentKey = null;
    }

    @Override
    public void addPlayerObserver(ITUIBasePlayerObserver observer) {
        if (current != null) {
            current.addPlayerObserver(observer);
        }
    }

    @Override
    public void removePlayerObserver(ITUIBasePlayerObserver observer) {
        if (current != null) {
            current.removePlayerObserver(observer);
        }
    }

    @Override
    public void onGlobalResolutionChanged(long preferredResolution) {
    }

    @Override
    public void onVodConfigChanged(VodConfig config) {
        resumeData.setResumeMode(config.getVodStrategy().getResumeModel());
        notifyBinders(config);
    }

    @Override
    public void onLiveConfigChanged(VodConfig config) {
        notifyBinders(config);
    }

    private void notifyBinders(VodConfig config) {
        if (current != null) {
            current.onConfigChanged(config);
        }
        for (LiveBinder binder : preRenderBinders.values()) {
            binder.onConfigChanged(config);
        }
    }
}
