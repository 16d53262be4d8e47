/*
 * Connects one live player to one video view and drives it as that view's controller.
 * bindController attaches the player to the network-status host and registers with the view as its
 * controller, while bindPlayer only wires the player, its display surface and the view's binder.
 * Both record the view, player and cache key together, and unbind and release clear all three.
 * Playback calls do nothing while no player is bound, and seekTo and setLoop only log, since a
 * live stream supports neither.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerLiveStrategy;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUILivePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.TUILiveObserver;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.ITUIVideoView;
import com.tencent.qcloud.tuiplayer.core.engine.ITUIPlayerReuseHandler;
import com.tencent.qcloud.tuiplayer.core.player.ITUIBasePlayerObserver;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

/**
 * Live playback controller implementation
 */
public class LiveBinderHandler implements LiveBinder {

    private static final String TAG = "TUILiveBinderHandler";

    /**
     * Receives attachPlayer from bindController and detachPlayer from unbind and release;
     * bindPlayer never touches it.
     */
    private final NetStatusDispatcher host;

    /**
     * One fan-out list registered with the player as a single live observer; observers added here
     * are reached through it, so clearing it drops them all at once.
     */
    private final LiveObserverList observers = new LiveObserverList();
    private ITUIVideoView videoView;
    private ITUILivePlayer player;
    private String cacheKey;
    /**
     * Read on each unbind to decide whether the player is reset; refreshed by onConfigChanged.
     */
    private boolean retainPreLive;

    public LiveBinderHandler(NetStatusDispatcher host, TUIPlayerLiveStrategy strategy) {
        this.host = host;
        this.retainPreLive = strategy.isRetainPreLive();
    }

    @Override
    public void unbind() {
        // Both must be bound; a half-bound or already unbound handler only logs and keeps its
        // state, so a second unbind does nothing.
        if (videoView == null || player == null) {
            TUIPlayerLog.v(TAG, "unBind live player failed, old is null:"
                    + ",mCurrentVideoView:" + videoView + ",mCurrentPlayer:" + player
                    + ",mCurrentCacheKey:" + cacheKey);
            return;
        }
        TUIPlayerLog.v(TAG, "unBind live player:" + cacheKey);

        videoView.unBindController();
        host.detachPlayer();
        player.removeLiveObserver(observers);
        player.setMute(true);
        // The player is muted in every case; it is reset as well only when retainPreLive is false,
        // otherwise muting is all that happens to it.
        if (!retainPreLive) {
            ((ITUIPlayerReuseHandler) player).resetPlayer();
        }

        // Observers belong to one binding: after this a new bind starts with an empty list and
        // callers must add theirs again.
        this.observers.clear();
        this.videoView = null;
        this.player = null;
        this.cacheKey = null;
    }

    @Override
    public void addPlayerObserver(ITUIBasePlayerObserver observer) {
        // Only live observers are kept; any other observer type is ignored without error, and
        // containObserver answers false for it.
        if (observer instanceof TUILiveObserver) {
            this.observers.addObserver((TUILiveObserver) observer);
        }
    }

    @Override
    public void bindPlayer(ITUIVideoView view, ITUIBasePlayer player, String cacheKey) {
        TUIPlayerLog.v(TAG, "bind live player:" + cacheKey);

        // The cast requires a live player; any other player type throws ClassCastException.
        ITUILivePlayer livePlayer = (ITUILivePlayer) player;
        this.videoView = view;
        this.player = livePlayer;
        this.cacheKey = cacheKey;

        livePlayer.addLiveObserver(this.observers);
        livePlayer.setDisplayView(view.getDisplayView());
        view.attachBinder(this);
    }

    @Override
    public boolean containObserver(ITUIBasePlayerObserver observer) {
        if (observer instanceof TUILiveObserver) {
            return this.observers.containsObserver((TUILiveObserver) observer);
        }
        return false;
    }

    @Override
    public TUIPlaySource getModel() {
        return videoView != null ? videoView.getVideoModel() : null;
    }

    @Override
    public ITUIBasePlayer getPlayer() {
        return player;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public int pause() {
        if (player != null) {
            TUIPlayerLog.v(TAG, "pause");
            player.pause();
        }
        // Always 0, whether or not a player was bound; resume and stop behave the same way.
        return 0;
    }

    @Override
    public void removePlayerObserver(ITUIBasePlayerObserver observer) {
        if (observer instanceof TUILiveObserver) {
            this.observers.removeObserver((TUILiveObserver) observer);
        }
    }

    @Override
    public int resume() {
        if (player != null) {
            TUIPlayerLog.v(TAG, "resume");
            player.resumePlay();
        }
        return 0;
    }

    @Override
    public void seekTo(float progress) {
        TUIPlayerLog.w(TAG, "live player can not apply seekTo");
    }

    @Override
    public void setLoop(boolean isLoop) {
        TUIPlayerLog.w(TAG, "live player can not apply loop");
    }

    @Override
    public int start() {
        return start(false);
    }

    @Override
    public int stop() {
        if (player != null) {
            TUIPlayerLog.v(TAG, "stop");
            player.stop();
        }
        return 0;
    }

    @Override
    public void togglePlay() {
        if (player != null) {
            if (player.isPlaying()) {
                TUIPlayerLog.v(TAG, "togglePlay pause");
                player.pause();
            } else {
                TUIPlayerLog.v(TAG, "togglePlay resumePlay");
                player.resumePlay();
            }
        }
    }

    @Override
    public void release() {
        // Unlike unbind, this needs no bound view, does not unbind the view's controller, and
        // stops the player with stop(true) instead of muting it, whatever retainPreLive says.
        this.observers.clear();
        this.host.detachPlayer();

        if (player != null) {
            player.removeLiveObserver(this.observers);
            player.stop(true);
        }

        this.videoView = null;
        this.player = null;
        this.cacheKey = null;
    }

    @Override
    public void bindController(ITUIVideoView view, ITUIBasePlayer player, String cacheKey) {
        TUIPlayerLog.v(TAG, "bind live player:" + cacheKey);

        ITUILivePlayer livePlayer = (ITUILivePlayer) player;
        this.videoView = view;
        this.player = livePlayer;
        this.cacheKey = cacheKey;

        livePlayer.addLiveObserver(this.observers);
        // Only this path attaches the player to the host, and the cast requires the live player to
        // also be a LivePlayerHandle.
        this.host.attachPlayer((LivePlayerHandle) livePlayer);
        livePlayer.setDisplayView(view.getDisplayView());
        view.bindController(this);
    }

    @Override
    public void onConfigChanged(VodConfig strategyHolder) {
        // Takes effect on the next unbind; the current binding is not changed.
        this.retainPreLive = strategyHolder.getLiveStrategy().isRetainPreLive();
    }

    @Override
    public int start(boolean isNeedToPause) {
        if (player != null) {
            TUIPlayerLog.v(TAG, "called controller start");
            // videoView is assigned together with player, so it is non-null here; the model must
            // be a live source or the cast throws.
            TUILiveSource model = (TUILiveSource) videoView.getVideoModel();
            if (model != null) {
                boolean isAutoPlay = model.isAutoPlay();

                // Worked cases: autoPlay true and no pause request leads to startPlay; autoPlay
                // false, or isNeedToPause true, switches the player's auto play off and calls
                // prePlay instead. A view with no model leaves the player untouched and still
                // returns 0.
                if (!isAutoPlay || isNeedToPause) {
                    TUIPlayerLog.i(TAG, "needPause or autoPlay is true, start to prePlay, isAutoPlay:"
                    + isAutoPlay + ",isNeedToPause:" + isNeedToPause);
                    ((AutoPlayController) player).setAutoPlay(false);
                    player.prePlay(model);
                } else {
                    player.startPlay(model);
                }
            }
        }
        return 0;
    }
}
