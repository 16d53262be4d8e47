/*
 * Binds one vod player to one video view and relays control calls such as pause, resume, seek,
 * loop, start and stop to that player. Each call is skipped while no player is bound. bindPlayer
 * pre-binds through attachBinder, while bindController makes this handler the view's controller
 * and attaches the player to the NetStatusDispatcher. unbind and release undo both. A
 * RetryCallback collects observers, including this handler itself, and is registered on the player
 * as a single observer, so player events fan out through it. Among the observer callbacks, only
 * onPlayEnd acts: it tells the bridge the current item ended.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.os.Bundle;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerBridge;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.TUIVodObserver;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.ITUIVideoView;
import com.tencent.qcloud.tuiplayer.core.engine.ITUIPlayerReuseHandler;
import com.tencent.qcloud.tuiplayer.core.player.ITUIBasePlayerObserver;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.rtmp.TXTrackInfo;

import java.util.List;

public class VodBinderHandler implements LiveBinder, TUIVodObserver {
    private final TUIPlayerBridge bridge;
    private final NetStatusDispatcher handlerCallback;
    /**
     * Read at unbind to choose between retain and resetPlayer; onConfigChanged keeps it in step
     * with the vod strategy.
     */
    private boolean retainPreVod;
    private String cacheKey;
    /**
     * Single observer registered on the bound player. Per-binding observers live here and are
     * cleared at unbind and release, so they do not carry over to the next binding.
     */
    private final RetryCallback observers = new RetryCallback();

    // 当前的VideoView
    private ITUIVideoView videoView;
    // 当前的vodPlayer
    private ITUIVodPlayer vodPlayer;

    public VodBinderHandler(NetStatusDispatcher handler, TUIPlayerVodStrategy strategy, TUIPlayerBridge callback) {
        handlerCallback = handler;
        this.bridge = callback;
        this.retainPreVod = strategy.isRetainPreVod();
    }

    @Override
    public void onConfigChanged(VodConfig config) {
        retainPreVod = config.getVodStrategy().isRetainPreVod();
    }

    @Override
    public void unbind() {
        // Both view and player must be set; a half-bound or already unbound handler only logs.
        if (videoView == null || vodPlayer == null) {
            TUIPlayerLog.v("TUIVodBinderHandler",
                    "unBind vod player failed, old is null:" + ",mCurrentVideoView:" + videoView + ",mCurrentPlayer:" +
                            vodPlayer + ",mCurrentCacheKey:" + cacheKey);
            return;
        }
        TUIPlayerLog.v("TUIVodBinderHandler", "unBind vod player:" + cacheKey);
        videoView.unBindController();
        handlerCallback.detachPlayer();
        vodPlayer.removePlayerObserver(observers);
        // With retainPreVod the player is kept through retain; otherwise it is reset through
        // ITUIPlayerReuseHandler. Both casts require the bound player to implement that type.
        if (retainPreVod) {
            ((ResumableVodPlayer) vodPlayer).retain();
        } else {
            ((ITUIPlayerReuseHandler) vodPlayer).resetPlayer();
        }
        // Fields are cleared last, so the next bind starts from an empty state.
        observers.clearObservers();
        videoView = null;
        vodPlayer = null;
        cacheKey = null;
    }

    @Override
    public void addPlayerObserver(ITUIBasePlayerObserver observer) {
        // Only TUIVodObserver instances are stored; other observer types are dropped without
        // notice, and removePlayerObserver filters the same way.
        if (observer instanceof TUIVodObserver) {
            observers.addObserver((TUIVodObserver) observer);
        }
    }

    @Override
    public void bindController(ITUIVideoView view, ITUIBasePlayer player, String cacheKey) {
        TUIPlayerLog.v("TUIVodBinderHandler", "bind vod player:" + cacheKey);
        ITUIVodPlayer vod = (ITUIVodPlayer) player;
        // If the view already has this handler as its controller, the fields and observer
        // registration from the earlier bind are kept. The dispatcher attach, display view and
        // controller binding below run in both cases.
        if (view.getController() != this) {         // 不一致时需要进行变量替换
            this.videoView = view;
            this.vodPlayer = vod;
            this.cacheKey = cacheKey;
            addPlayerObserver(this);
            vod.addPlayerObserver(observers);
        }
        // The cast requires the vod player to also be a LivePlayerHandle.
        handlerCallback.attachPlayer((LivePlayerHandle) vod);
        vod.setDisplayView(view.getDisplayView());
        view.bindController(this);
    }

    /**
     * Pre-binds without attaching to the dispatcher or becoming the view's controller. Unlike
     * bindController, it always overwrites the fields and registers observers.
     */
    @Override
    public void bindPlayer(ITUIVideoView view, ITUIBasePlayer player, String cacheKey) {
        TUIPlayerLog.v("TUIVodBinderHandler", "preBind vod player:" + cacheKey);
        addPlayerObserver(this);
        ITUIVodPlayer vod = (ITUIVodPlayer) player;
        this.videoView = view;
        this.vodPlayer = vod;
        this.cacheKey = cacheKey;
        vod.addPlayerObserver(observers);
        vod.setDisplayView(view.getDisplayView());
        view.attachBinder(this);
    }

    @Override
    public boolean containObserver(ITUIBasePlayerObserver observer) {
        // Returns false for any observer that is not a TUIVodObserver.
        boolean result = false;
        if (observer instanceof TUIVodObserver) {
            result = observers.containsObserver((TUIVodObserver) observer);
        }
        return result;
    }


    @Override
    public TUIPlaySource getModel() {
        // Returns null while unbound, because the model is read from the bound view.
        if (videoView != null) {
            return videoView.getVideoModel();
        }
        return null;
    }

    @Override
    public ITUIBasePlayer getPlayer() {
        return vodPlayer;
    }

    @Override
    public boolean isPlaying() {
        if (vodPlayer != null) {
            return vodPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {

    }

    @Override
    public void onFirstFrameRendered() {

    }

    @Override
    public void onPlayBegin() {

    }

    /**
     * bridge may be null, in which case the end of playback goes unreported.
     */
    @Override
    public void onPlayEnd() {
        if (bridge != null) {
            bridge.onCurrentPlayEnd();
        }
    }

    @Override
    public void onPlayEvent(ITUIVodPlayer player, int event, Bundle extraInfo) {

    }

    @Override
    public void onPlayLoading() {

    }

    @Override
    public void onPlayLoadingEnd() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayPrepare() {

    }

    @Override
    public void onPlayProgress(long current, long duration, long playable) {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onRcvAudioTrackInformation(List<TXTrackInfo> info) {

    }

    @Override
    public void onRcvFirstIframe() {

    }

    @Override
    public void onRcvSubTitleTrackInformation(List<TXTrackInfo> info) {

    }

    @Override
    public void onRcvTrackInformation(List<TXTrackInfo> info) {

    }

    @Override
    public void onRecFileVideoInfo(TUIFileVideoInfo recInfo) {

    }

    @Override
    public void onResolutionChanged(long width, long height) {

    }

    @Override
    public void onRetryConnect(int retry, Bundle args) {

    }

    @Override
    public void onSeek(float progress) {

    }

    /**
     * 播放器暂停播放
     *
     * @return int
     */
    @Override
    public int pause() {
        // Returns 0 in every case, whether or not a player is bound; resume and stop behave the
        // same way.
        int code = 0;
        if (vodPlayer != null) {
            TUIPlayerLog.v("TUIVodBinderHandler", "pause");
            vodPlayer.pause();
        }
        return code;
    }

    @Override
    public void removePlayerObserver(ITUIBasePlayerObserver observer) {
        if (observer instanceof TUIVodObserver) {
            observers.removeObserver((TUIVodObserver) observer);
        }
    }

    /**
     * 恢复播放
     *
     * @return int
     */
    @Override
    public int resume() {
        int code = 0;
        if (vodPlayer != null) {
            TUIPlayerLog.v("TUIVodBinderHandler", "resume");
            vodPlayer.resumePlay();
        }
        return code;
    }

    @Override
    public void seekTo(float progress) {
        if (vodPlayer != null) {
            TUIPlayerLog.v("TUIVodBinderHandler", "seekTo:" + progress);
            vodPlayer.seekTo(progress);
        }
    }

    @Override
    public void setLoop(boolean loop) {
        if (vodPlayer != null) {
            vodPlayer.setLoop(loop);
        }
    }

    /**
     * 开始播放
     */
    @Override
    public int start() {
        return start(false);
    }

    /**
     * 停止播放，此操作不会将播放器归还给播放器管理器
     *
     * @return int
     */
    @Override
    public int stop() {
        int code = 0;
        if (vodPlayer != null) {
            TUIPlayerLog.v("TUIVodBinderHandler", "stop");
            vodPlayer.stop();
        }
        return code;
    }

    @Override
    public void togglePlay() {
        // Chooses pause or resumePlay from isPlaying at the moment of the call.
        if (vodPlayer != null) {
            if (vodPlayer.isPlaying()) {
                TUIPlayerLog.v("TUIVodBinderHandler", "togglePlay pause");
                vodPlayer.pause();
            } else {
                TUIPlayerLog.v("TUIVodBinderHandler", "togglePlay resumePlay");
                vodPlayer.resumePlay();
            }
        }
    }

    @Override
    public int start(boolean needPause) {
        // Does nothing when no player is bound or the view has no model. With autoPlay true and
        // needPause false it calls replay; otherwise it calls prePlayCurrent. Example: autoPlay
        // true with needPause true goes to prePlayCurrent. The result is always 0.
        if (vodPlayer != null) {
            TUIPlayerLog.v("TUIVodBinderHandler", "called controller start");
            // videoView is non-null whenever vodPlayer is, because every bind and clear sets both
            // together. The model must be a TUIVideoSource.
            TUIVideoSource model = (TUIVideoSource) videoView.getVideoModel();
            if (model != null) {
                boolean isAutoPlay = model.isAutoPlay();
                if (isAutoPlay && !needPause) {
                    TUIPlayerLog.i("TUIVodBinderHandler", "target vod binder startPlay");
                    ((ResumableVodPlayer) vodPlayer).replay();
                } else {
                    TUIPlayerLog.i("TUIVodBinderHandler", "needPause or autoPlay is true, start to prePlay, " +
                            "isAutoPlay:" + isAutoPlay + ",isNeedToPause:" + needPause);
                    ((ResumableVodPlayer) vodPlayer).prePlayCurrent();
                }
            }
        }
        return 0;
    }

    /**
     * Unlike unbind, release clears observers first and stops the player with stop(true). It does
     * not unbind the view's controller or retain or reset the player, and it runs even when
     * nothing is bound.
     */
    @Override
    public void release() {
        observers.clearObservers();
        handlerCallback.detachPlayer();
        if (vodPlayer != null) {
            vodPlayer.removePlayerObserver(observers);
            vodPlayer.stop(true);
        }
        videoView = null;
        vodPlayer = null;
        cacheKey = null;
    }
}
