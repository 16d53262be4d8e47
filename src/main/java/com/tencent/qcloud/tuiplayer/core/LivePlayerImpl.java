/*
 * Wraps a V2TXLivePlayer live-stream engine behind ITUILivePlayer and registers itself as that
 * engine's observer. Each engine callback is logged, may move the status field, and is then
 * forwarded to the LiveObserverList. When the stream is connected, commands such as startPlay,
 * prePlay, resumePlay, pause and stop act on the engine at once. Before that, they record deferred
 * intents (needToPause, startOnPrepare, needToMute, autoPlay), which onConnected and the first
 * onVideoPlaying apply later. The status field is the shared state machine: setStatus both stores
 * it and fires onConnected, onPlayPause or onPlayStop to observers.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import com.tencent.live2.V2TXLiveDef.V2TXLiveAudioFrame;
import com.tencent.live2.V2TXLiveDef.V2TXLiveFillMode;
import com.tencent.live2.V2TXLiveDef.V2TXLiveLocalRecordingParams;
import com.tencent.live2.V2TXLiveDef.V2TXLivePlayerStatistics;
import com.tencent.live2.V2TXLiveDef.V2TXLiveRotation;
import com.tencent.live2.V2TXLiveDef.V2TXLiveStreamInfo;
import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoFrame;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlayerLiveConfig;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUILivePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.TUILiveObserver;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;
import com.tencent.qcloud.tuiplayer.core.engine.ITUIPlayerReuseHandler;
import com.tencent.qcloud.tuiplayer.core.tools.StrategyHelper;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.ArrayList;

public class LivePlayerImpl extends V2TXLivePlayerObserver
        implements ITUILivePlayer, ITUIPlayerReuseHandler, LiveConfigListener, AutoPlayController {
    private static final String TAG = "TUILivePlayerImpl";

    private final String               playerId;
    /**
     * Current stream; it drives the same-source checks in startPlay and prePlay and the URL in
     * every log line. startPlayInternal and switchStream replace it, and resetPlayer clears it.
     */
    private       TUILiveSource        source;
    private       TUIPlayerLiveConfig  config;
    private       TUIVideoRenderView   renderView;
    private final V2TXLivePlayer       player;
    private final LiveObserverList     observers             = new LiveObserverList();
    /**
     * Set through setCallback; while it is non-null, each statistics update is also converted to a
     * Bundle and dispatched to it.
     */
    private       NetStatusDispatcher  statisticsListener;
    /**
     * Last resolution reported by onVideoResolutionChanged, pushed to the render surface by
     * applyRenderSize.
     */
    private       int                  videoWidth;
    private       int                  videoHeight;
    /**
     * Compared with compareTo in setMute, setAutoPlay and setDisplayView, so the declaration order
     * of LiveStatus is part of this class's behaviour.
     */
    private       LiveStatus           status                = LiveStatus.TUI_LIVE_STATUS_IDLE;
    /**
     * Wall-clock milliseconds taken at start or resume; onRenderVideoFrame logs the time elapsed
     * since then, and stop resets it to 0.
     */
    private       long                 playStartTime;
    private       boolean              needToPause           = false;
    private       boolean              startOnPrepare;
    /**
     * When false, the first video frame pauses playback and reports CONNECT instead of PLAYING; it
     * is then set back to true so it applies only once.
     */
    private       boolean              autoPlay              = true;
    /**
     * Three-state: null means no pending mute request, while true or false is a request stored
     * before playback that the first video frame applies.
     */
    private       Boolean              needToMute            = null;
    /**
     * Single source of truth for the render mode; toRenderMode and setRenderMode translate between
     * it and the integer form.
     */
    private       V2TXLiveFillMode fillMode = V2TXLiveFillMode.V2TXLiveFillModeFit;

    /**
     * Creates the concrete engine, makes this object its observer, and pushes the default config's
     * cache times to the engine through setConfig.
     */
    public LivePlayerImpl(Context context, String playerId) {
        this.player = new V2TXLivePlayerImpl(context);
        ((V2TXLivePlayerImpl) player).setObserver(this);
        config = new TUIPlayerLiveConfig();
        this.playerId = playerId;
        setConfig(config);
    }

    /**
     * Shared start path: it resets per-session state, stops any current stream, pre-sets audio and
     * video pause state by mode, starts the URL, rebinds the view and moves to START.
     */
    private void startPlayInternal(TUILiveSource model, boolean prePlay) {
        if (model == null) {
            TUIPlayerLog.e(TAG, "startPlay receive a null model, invalid play, isPre:" + prePlay + ",player:"
                                + hashCode());
            return;
        }
        source = model;
        // Drops a pause left over from an earlier session so it cannot pause the new stream at
        // connect time.
        needToPause = false;
        // IDLE fires no observer callback, so this reset is silent before stopPlay.
        setStatus(LiveStatus.TUI_LIVE_STATUS_IDLE);
        player.stopPlay();
        TUILiveSource modeSafe = source;
        // Direct play resumes both tracks in case an earlier pause left them paused; prePlay
        // pauses only audio, so the stream loads while staying silent.
        if (!prePlay) {
            TUIPlayerLog.w(TAG, "[noPrePlay]player is play directly, jump prePlay:" + modeSafe.getUrl()
                    + ",player:" + hashCode());
            player.resumeVideo();
            player.resumeAudio();
        } else {
            TUIPlayerLog.w(TAG, "target prePlay, should pause first，source:" + modeSafe.getUrl() + ",player:"
                    + hashCode());
            player.pauseAudio();
        }
        player.startLivePlay(model.getUrl());
        // The engine needs its render target again for the new stream; without a view the stream
        // still starts, but nothing is shown.
        if (renderView != null) {
            bindRenderView(renderView);
        } else {
            TUIPlayerLog.e(TAG, "start play met a null renderView, player:" + hashCode());
        }
        playStartTime = System.currentTimeMillis();
        // From START until onConnected, pause and resumePlay only record intents instead of
        // touching the engine.
        setStatus(LiveStatus.TUI_LIVE_STATUS_START);
    }

    private void applyRenderSize() {
        if (renderView != null) {
            renderView.getRenderView().setSurfaceSize(videoWidth, videoHeight);
        }
    }

    /**
     * Maps Fit to 1, Fill to 0 and ScaleFill to 2, and anything else to 0; it is the inverse of
     * setRenderMode, so the default Fit reports 1.
     */
    private int toRenderMode(V2TXLiveFillMode mode) {
        if (mode == V2TXLiveFillMode.V2TXLiveFillModeFit) {
            return 1;
        } else if (mode == V2TXLiveFillMode.V2TXLiveFillModeFill) {
            return 0;
        } else if (mode == V2TXLiveFillMode.V2TXLiveFillModeScaleFill) {
            return 2;
        }
        return 0;
    }

    /**
     * States in which a new startPlayInternal is needed instead of a resume of the engine.
     */
    private boolean isIdleOrStopped() {
        return status == LiveStatus.TUI_LIVE_STATUS_IDLE || status == LiveStatus.TUI_LIVE_STATUS_STOPPED;
    }

    @Override
    public void addLiveObserver(TUILiveObserver observer) {
        observers.addObserver(observer);
    }

    @Override
    public int enableReceiveSeiMessage(boolean enable, int payloadType) {
        TUIPlayerLog.w(TAG, "called enableReceiveSeiMessage enable:" + enable + ",payloadType:" + payloadType
                + ", player:" + hashCode());
        return player.enableReceiveSeiMessage(enable, payloadType);
    }

    @Override
    public int enableVolumeEvaluation(int interval) {
        TUIPlayerLog.w(TAG, "called enableVolumeEvaluation,value:" + interval + ",player:" + hashCode());
        return player.enableVolumeEvaluation(interval);
    }

    @Override
    public TUIPlayerLiveConfig getConfig() {
        return config;
    }

    @Override
    public V2TXLivePlayer getLivePlayer() {
        return player;
    }

    @Override
    public int getRenderMode() {
        return toRenderMode(fillMode);
    }

    @Override
    public ArrayList<V2TXLiveStreamInfo> getStreamList() {
        ArrayList<V2TXLiveStreamInfo> list = player.getStreamList();
        TUIPlayerLog.w(TAG, "called getStreamList,data:" + list + ",player:" + hashCode());
        return list;
    }

    @Override
    public boolean isPlaying() {
        boolean isPlaying = (status == LiveStatus.TUI_LIVE_STATUS_PLAYING);
        TUIPlayerLog.v(TAG, "called isPlaying,mStatus:" + status + " player:" + hashCode());
        return isPlaying;
    }

    /**
     * Moves to LOADING, which setStatus reports to no observer by itself; the explicit forward
     * below is the only notification.
     */
    @Override
    public void onAudioLoading(V2TXLivePlayer player, Bundle extraInfo) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.w(TAG, "onLivePlayEvent,event:onAudioLoading,des:" + extraInfo + ",source:" + safeUrl + ",player:"
                + hashCode());
        setStatus(LiveStatus.TUI_LIVE_STATUS_LOADING);
        observers.onAudioLoading(this, extraInfo);
    }

    @Override
    public void onAudioPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.w(TAG, "onLivePlayEvent,event:onAudioPlaying,des:" + extraInfo + ",source:" + safeUrl + ",player:"
                + hashCode());
        observers.onAudioPlaying(this, firstPlay, extraInfo);
    }

    @Override
    public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.w(TAG, "onLivePlayEvent,event:onConnected,des:" + extraInfo + ",source:" + safeUrl + ",player:"
                + hashCode());
        // The engine's extraInfo is passed through so observers.onConnected receives it, unlike
        // the empty Bundle of the one-argument setStatus.
        setStatus(LiveStatus.TUI_LIVE_STATUS_CONNECT, extraInfo);
        // needToPause is checked before startOnPrepare, so a pending pause wins if both are set.
        // startOnPrepare is cleared once it is used; needToPause stays set until the first frame,
        // whose PLAYING status would otherwise hide the pause.
        if (needToPause) {
            TUIPlayerLog.w(TAG, "needToPause target, source:" + safeUrl + ",player:" + hashCode());
            this.player.pauseAudio();
            this.player.pauseVideo();
            // A pending pause wins over autoPlay here; PAUSED fires onPlayPause to observers.
            setStatus(LiveStatus.TUI_LIVE_STATUS_PAUSED);
        } else if (startOnPrepare) {
            TUIPlayerLog.w(TAG, "mStartOnPrepare target, source:" + safeUrl + ",player:" + hashCode());
            this.player.resumeVideo();
            this.player.resumeAudio();
            startOnPrepare = false;
        }
    }

    /**
     * Only forwards the error; status is left as it was, so it is never set to ERROR here.
     */
    @Override
    public void onError(V2TXLivePlayer player, int errorCode, String extraMsg, Bundle extraInfo) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.w(TAG, "onLivePlayEvent,event:onVideoPlaying,des:" + extraInfo + ",source:" + safeUrl + ",player:"
                + hashCode());
        observers.onError(this, errorCode, extraMsg, extraInfo);
    }

    /**
     * Compares integer modes and calls setRenderMode only on a change; for example, fillMode Fit
     * (1) with a strategy mode of 0 switches to Fill.
     */
    @Override
    public void onLiveConfigChanged(VodConfig playConfig) {
        int currentMode = toRenderMode(fillMode);
        int targetMode = playConfig.getLiveStrategy().getRenderMode();
        if (currentMode != targetMode) {
            setRenderMode(targetMode);
        }
    }

    @Override
    public void onLocalRecordBegin(V2TXLivePlayer player, int errCode, String storagePath) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.v(TAG, "onLivePlayEvent,event:onLocalRecordComplete,code:" + errCode + "storagePath" + storagePath
                + ",source" + safeUrl + ",player:" + hashCode());
        observers.onLocalRecordBegin(this, errCode, storagePath);
    }

    @Override
    public void onLocalRecordComplete(V2TXLivePlayer player, int result, String recordPath) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.v(TAG, "onLivePlayEvent,event:onLocalRecordComplete,code:" + result + "storagePath" + recordPath
                + ",source" + safeUrl + ",player:" + hashCode());
        observers.onLocalRecordComplete(this, result, recordPath);
    }

    @Override
    public void onLocalRecording(V2TXLivePlayer player, long duration, String storagePath) {
        TUILiveSource modeSafe = source;
        TUIPlayerLog.v(TAG, "onLivePlayEvent,event:onLocalRecording,durationMs:" + duration + "storagePath"
                + storagePath + ",source" + (modeSafe == null ? "" : modeSafe.getUrl()) + ",player:" + hashCode());
        observers.onLocalRecording(this, duration, storagePath);
    }

    @Override
    public void onPlayoutAudioFrame(V2TXLivePlayer player, V2TXLiveAudioFrame audioFrame) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.w(TAG, "onLivePlayEvent,event:onPlayoutAudioFrame, source:" + safeUrl + ",player:" + hashCode());
        observers.onPlayoutAudioFrame(this, audioFrame);
    }

    @Override
    public void onPlayoutVolumeUpdate(V2TXLivePlayer player, int volume) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.w(TAG, "onLivePlayEvent,event:onPlayoutVolumeUpdate,volume:" + volume + ",source:" + safeUrl
                + ",player:" + hashCode());
        observers.onPlayoutVolumeUpdate(this, volume);
    }

    @Override
    public void onReceiveSeiMessage(V2TXLivePlayer player, int payloadType, byte[] data) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        // The SEI payload is turned into a String with the platform default charset only for
        // logging; observers receive the raw bytes.
        TUIPlayerLog.w(TAG, "onLivePlayEvent,event:onVideoPlaying,payloadType:" + payloadType + ",data:"
                + new String(data) + ",source:" + safeUrl + ",player:" + hashCode());
        observers.onReceiveSeiMessage(this, payloadType, data);
    }

    @Override
    public void onRenderVideoFrame(V2TXLivePlayer player, V2TXLiveVideoFrame videoFrame) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.v(TAG, "playCost:" + (System.currentTimeMillis() - playStartTime) + ",source:" + safeUrl
                + ",player:" + hashCode());
        observers.onRenderVideoFrame(this, videoFrame);
    }

    @Override
    public void onSnapshotComplete(V2TXLivePlayer player, Bitmap image) {
        observers.onSnapshotComplete(this, image);
    }

    @Override
    public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLivePlayerStatistics statistics) {
        // The statistics go out twice: as a Bundle with the current source to the dispatcher, and
        // as the raw object to observers.
        if (statisticsListener != null) {
            statisticsListener.dispatchNetStatus(source, buildStatsBundle(statistics));
        }
        observers.onStatisticsUpdate(this, statistics);
    }

    @Override
    public void onStreamSwitched(V2TXLivePlayer player, String URL, int code) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.v(TAG, "onLivePlayEvent,event:onStreamSwitched,code:" + code + ",url:" + URL + ",source:" + safeUrl
                + ",player:" + hashCode());
        observers.onStreamSwitched(this, URL, code);
    }

    @Override
    public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.w(TAG, "onLivePlayEvent,event:onVideoLoading,des:" + extraInfo + ",source:" + safeUrl + ",player:"
                + hashCode());
        // Like onAudioLoading, LOADING itself notifies nobody; observers learn of it only through
        // the forward below.
        setStatus(LiveStatus.TUI_LIVE_STATUS_LOADING);
        observers.onVideoLoading(this, extraInfo);
    }

    @Override
    public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.w(TAG, "onLivePlayEvent,event:onVideoPlaying,des:" + extraInfo + ",source:" + safeUrl + ",player:"
                + hashCode());
        // PLAYING is stored before observers run, so isPlaying returns true inside their
        // callbacks; this status fires no callback of its own.
        setStatus(LiveStatus.TUI_LIVE_STATUS_PLAYING);
        observers.onVideoPlaying(this, firstPlay, extraInfo);
        // Deferred intents are applied only on the first frame, so later onVideoPlaying calls,
        // including the synthetic one from resumePlay, do not run them again.
        if (firstPlay) {
            // apply a mute request that arrived before playback started
            if (needToMute != null) {
                TUIPlayerLog.v(TAG, "need to mute has value, handle it, mNeedToMute " + needToMute + ",player:"
                        + hashCode());
                if (needToMute)
                {
                    this.player.pauseAudio();
                }
                else
                {
                    this.player.resumeAudio();
                }
                // Cleared so the request is applied once; later setMute calls act on the engine
                // directly.
                needToMute = null;
            }

            // With status already PLAYING, pause() pauses at once and fires onPlayPause. The
            // status is then overwritten with CONNECT, which fires onConnected, and the early
            // return skips the needToPause check.
            if (!autoPlay) {
                TUIPlayerLog.v(TAG, "target autoPlay pause, player:" + hashCode());
                pause();
                needToPause = false;
                autoPlay = true;
                setStatus(LiveStatus.TUI_LIVE_STATUS_CONNECT);
                return;
            }
            // The pause is applied again here because the PLAYING status set above overwrote the
            // PAUSED state from onConnected.
            if (needToPause) {
                TUIPlayerLog.v(TAG, "target needToPause, player:" + hashCode());
                pause();
                needToPause = false;
            }
        }
    }

    @Override
    public void onVideoResolutionChanged(V2TXLivePlayer player, int width, int height) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.v(TAG, "onLivePlayEvent,event:onVideoResolutionChanged,width:" + width + ",height:" + height
                + ",source:" + safeUrl + ",player:" + hashCode());
        // The size is stored before applyRenderSize, so a view bound later can also be resized
        // from these fields.
        this.videoWidth = width;
        this.videoHeight = height;
        applyRenderSize();
        observers.onVideoResolutionChanged(this, width, height);
    }

    @Override
    public void onWarning(V2TXLivePlayer player, int warningCode, String warningMsg, Bundle extraInfo) {
        TUILiveSource modeSafe = source;
        String safeUrl = modeSafe == null ? "" : modeSafe.getUrl();
        TUIPlayerLog.w(TAG, "onLivePlayEvent,event:onWarning,des:" + extraInfo + ",source:" + safeUrl + ",player:"
                + hashCode());
        observers.onWarning(this, warningCode, warningMsg, extraInfo);
    }

    /**
     * In START the pause is only recorded; in any other status, including IDLE, the status becomes
     * PAUSED and both engine tracks are paused.
     */
    @Override
    public void pause() {
        TUIPlayerLog.w(TAG, "called pause, player:" + hashCode());
        if (status == LiveStatus.TUI_LIVE_STATUS_START) {
            // not connected yet; pause once the connection is established
            needToPause = true;
            // Cancels a pending resume so onConnected does not undo this pause.
            startOnPrepare = false;
            return;
        }
        setStatus(LiveStatus.TUI_LIVE_STATUS_PAUSED);
        player.pauseAudio();
        player.pauseVideo();
    }

    @Override
    public void prePlay(TUILiveSource model) {
        if(model == null){
            return;
        }
        // Skips the restart only when StrategyHelper reports the same source and a session is
        // active; an idle or stopped player with the same source prePlays again.
        if (StrategyHelper.isSameLiveSource(model, this.source) && !isIdleOrStopped()) {
            TUIPlayerLog.w(TAG, "prePlay already target, jump prePlay player:" + hashCode());
            return;
        }
        startPlayInternal(model, true);
    }

    @Override
    public void removeLiveObserver(TUILiveObserver observer) {
        observers.removeObserver(observer);
    }

    /**
     * Returns the player to a blank reusable state: stream stopped, audio muted or queued as
     * muted, view detached, observers and statistics listeners dropped, source cleared and status
     * IDLE.
     */
    @Override
    public void resetPlayer() {
        TUIPlayerLog.v(TAG, "target resetPlayer ,player:" + hashCode());
        stop(false);
        setMute(true);
        needToPause = false;
        // renderView is nulled before setDisplayView(null), so that call finds no old view and
        // skips clearRenderViewListener, but it still detaches the engine's render target.
        renderView = null;
        // Undoes any video pause so the next session does not start with frozen video.
        player.resumeVideo();
        setDisplayView(null);
        observers.clear();
        autoPlay = true;
        // With the source cleared, the next startPlay or prePlay is treated as a new stream and
        // goes through startPlayInternal.
        source = null;
        if (statisticsListener != null) {
            statisticsListener.clearListeners();
        }
        setStatus(LiveStatus.TUI_LIVE_STATUS_IDLE);
    }

    /**
     * Has three paths: restart when idle or stopped, record a start intent while in START, or
     * resume the engine directly in every other state. Without a source it does nothing.
     */
    @Override
    public void resumePlay() {
        TUIPlayerLog.w(TAG, "called resumePlay ,player:" + hashCode());
        if (source != null) {
            if (isIdleOrStopped()) {
                startPlayInternal(this.source, false);
            } else {
                if (this.status == LiveStatus.TUI_LIVE_STATUS_START) {
                    // not connected yet; resume once the connection is established
                    playStartTime = System.currentTimeMillis();
                    startOnPrepare = true;
                    needToPause = false;
                    // setAutoPlay only takes effect while status is at or before PLAYING in
                    // LiveStatus order.
                    setAutoPlay(true);
                } else {
                    playStartTime = System.currentTimeMillis();
                    needToPause = false;
                    setAutoPlay(true);
                    player.resumeVideo();
                    player.resumeAudio();
                    setStatus(LiveStatus.TUI_LIVE_STATUS_PLAYING);
                    // Synthetic event with firstPlay false and an empty Bundle, so observers see
                    // playback resume without the first-frame logic running again.
                    observers.onVideoPlaying(this, false, new Bundle());
                }
            }
        }
    }

    /**
     * liveConfig is dereferenced at once, so null throws a NullPointerException after being
     * stored.
     */
    @Override
    public void setConfig(TUIPlayerLiveConfig liveConfig) {
        TUIPlayerLog.w(TAG, "called setConfig:" + liveConfig + ",player:" + hashCode());
        config = liveConfig;
        player.setCacheParams(liveConfig.getCacheMinTime(), liveConfig.getCacheMaxTime());
    }

    @Override
    public void setDisplayView(TUIVideoRenderView newView) {
        TUIPlayerLog.w(TAG, "called setDisplayView:" + newView + ",player:" + hashCode());
        TUIVideoRenderView oldView = renderView;
        if (newView != null) {
            // The same live view is kept as it is, without reapplying the render mode; a recycled
            // or different view is adopted and given the current mode.
            if (oldView == newView && !oldView.isRecycled()) {
                TUIPlayerLog.w(TAG, "called setDisplayView conflict ,player:" + hashCode());
            } else {
                renderView = newView;
                newView.setRenderMode(this.toRenderMode(fillMode));
            }
            // Binds to the engine only in statuses from START up to, but not including, ERROR in
            // LiveStatus order; otherwise startPlayInternal binds it later.
            if (status.compareTo(LiveStatus.TUI_LIVE_STATUS_START) >= 0
                    && status.compareTo(LiveStatus.TUI_LIVE_STATUS_ERROR) < 0) {
                bindRenderView(newView);
            }
        } else {
            // Null detaches: the old view's listener is cleared and the engine's TextureView
            // target is set to null.
            if (oldView != null) {
                oldView.clearRenderViewListener();
            }
            player.setRenderView((TextureView) null);
            renderView = null;
        }
    }

    @Override
    public void setMute(boolean mute) {
        TUIPlayerLog.w(TAG, "called setMute:" + mute + ",player:" + hashCode());
        // before playback starts, the request is kept and applied on the first video frame
        if (status.compareTo(LiveStatus.TUI_LIVE_STATUS_LOADING) <= 0) {
            needToMute = mute;
        } else {
            // Past LOADING, mute is done by pausing or resuming engine audio, so it also affects
            // what pause and resume later do to audio.
            if (mute) {
                player.pauseAudio();
            } else {
                player.resumeAudio();
            }
        }
    }

    @Override
    public int setPlayoutVolume(int volume) {
        TUIPlayerLog.w(TAG, "called setPlayoutVolume,volume:" + volume + ",player:" + hashCode());
        return player.setPlayoutVolume(volume);
    }

    @Override
    public int setProperty(String key, Object value) {
        TUIPlayerLog.w(TAG, "called setProperty key:" + key + ",value:" + value + ", player:" + hashCode());
        return player.setProperty(key, value);
    }

    /**
     * Only 1, 0 and 2 change fillMode; another value such as 5 keeps the old fill mode for the
     * engine, but the raw 5 is still passed to the render view.
     */
    @Override
    public void setRenderMode(int renderMode) {
        TUIPlayerLog.w(TAG, "called setRenderMode:" + renderMode + ",player:" + hashCode());
        if (renderMode == 1) {
            fillMode = V2TXLiveFillMode.V2TXLiveFillModeFit;
        } else if (renderMode == 0) {
            fillMode = V2TXLiveFillMode.V2TXLiveFillModeFill;
        } else if (renderMode == 2) {
            fillMode = V2TXLiveFillMode.V2TXLiveFillModeScaleFill;
        }
        player.setRenderFillMode(fillMode);
        if (renderView != null) {
            renderView.setRenderMode(renderMode);
        }
    }

    @Override
    public int setRenderRotation(V2TXLiveRotation rotation) {
        TUIPlayerLog.w(TAG, "called setRenderRotation,rotation:" + rotation + ",player:" + hashCode());
        return player.setRenderRotation(rotation);
    }

    @Override
    public void showDebugView(boolean isShow) {
        TUIPlayerLog.w(TAG, "called showDebugView,isShow:" + isShow + ",player:" + hashCode());
        player.showDebugView(isShow);
    }

    @Override
    public int snapshot() {
        TUIPlayerLog.w(TAG, "called snapshot, player:" + hashCode());
        return player.snapshot();
    }

    @Override
    public int startLocalRecording(V2TXLiveLocalRecordingParams params) {
        TUIPlayerLog.w(TAG, "called startLocalRecording,params:" + params + ",player:" + hashCode());
        return player.startLocalRecording(params);
    }

    /**
     * For the same source, START, PLAYING, CONNECT, PAUSED and LOADING all go to resumePlay; any
     * other status, such as IDLE, STOPPED or ERROR, restarts with direct play. A different source
     * always restarts.
     */
    @Override
    public void startPlay(TUILiveSource model) {
        if(model == null ){
            return;
        }
        if (StrategyHelper.isSameLiveSource(model, this.source)) {
            if (status == LiveStatus.TUI_LIVE_STATUS_START || status == LiveStatus.TUI_LIVE_STATUS_PLAYING) {
                TUIPlayerLog.v(TAG, "player already handled start, called resumePlay to handle,mStatus:" + status
                        + ",live:" + model.getUrl() + ",player:" + hashCode());
                resumePlay();
            } else if (status == LiveStatus.TUI_LIVE_STATUS_CONNECT || status == LiveStatus.TUI_LIVE_STATUS_PAUSED
                       || status == LiveStatus.TUI_LIVE_STATUS_LOADING) {
                TUIPlayerLog.v(TAG, "player is ready, resume player,mStatus:" + status + ",live:" + model.getUrl()
                        + ",player:" + hashCode());
                resumePlay();
            } else {
                TUIPlayerLog.v(TAG,
                        "player live source is equal, but not start, replay it,mStatus:" + status + ",live:"
                                + model.getUrl() + ",player:" + hashCode());
                // autoPlay is forced true before a direct start, so a stale false from an earlier
                // prePlay cannot pause the first frame.
                setAutoPlay(true);
                startPlayInternal(model, false);
            }
        } else {
            TUIPlayerLog.v(TAG, "start new live,because origin model is null ,or model not equal,old:" + source
                    + ",live:" + model.getUrl() + ",player:" + hashCode());
            setAutoPlay(true);
            startPlayInternal(model, false);
        }
    }

    @Override
    public void stop(boolean clearLastImg) {
        TUIPlayerLog.w(TAG, "called stop, needClearLastImg:" + clearLastImg + ",player:" + hashCode());
        player.stopPlay();
        // The view is detached only when asked, so stop(false) can leave the last frame on screen.
        if (clearLastImg && renderView != null) {
            TUIPlayerLog.v(TAG, "stop called setDisplayView to null ,player:" + hashCode());
            setDisplayView(null);
        }
        // Clears every deferred intent so none carries over into the next session.
        needToMute = null;
        playStartTime = 0;
        startOnPrepare = false;
        needToPause = false;
        // STOPPED fires onPlayStop to observers.
        setStatus(LiveStatus.TUI_LIVE_STATUS_STOPPED);
    }

    @Override
    public void stopLocalRecording() {
        TUIPlayerLog.w(TAG, "called stopLocalRecording, player:" + hashCode());
        player.stopLocalRecording();
    }

    /**
     * A null model or empty URL returns -1 without touching the engine. Otherwise source is
     * updated before the engine call and the engine's result is returned, while status stays
     * unchanged.
     */
    @Override
    public int switchStream(TUILiveSource model) {
        TUIPlayerLog.w(TAG, "called switchStream,model:" + model + ",player:" + hashCode());
        String url = model != null ? model.getUrl() : "";
        if (!TextUtils.isEmpty(url)) {
            this.source = model;
            return player.switchStream(url);
        }
        return -1;
    }

    /**
     * The no-argument form also detaches the view, clearing the last image.
     */
    @Override
    public void stop() {
        stop(true);
    }

    /**
     * Claims the view for this player: a view held by another reuse handler is recycled and its
     * listeners cleared first. The concrete surface is then handed to the engine, and the view is
     * marked as not recycled.
     */
    private void bindRenderView(TUIVideoRenderView view) {
        if (view.getReuseHandler() != this) {
            TUIPlayerLog.w(TAG, "[setRenderSurface]reuse handler is not this, recycle before player:" + hashCode());
            view.handleRenderRecycle();
            view.clearRenderViewListener();
        }
        view.attachReuseHandler(this);
        if (view.getRenderView() instanceof TextureView) {
            player.setRenderView((TextureView) view.getRenderView());
        } else if (view.getRenderView() instanceof SurfaceView) {
            player.setRenderView((SurfaceView) view.getRenderView());
        } else {
            // A render view that is neither a TextureView nor a SurfaceView leaves the engine with
            // no target of either type.
            player.setRenderView((TextureView) null);
            player.setRenderView((SurfaceView) null);
        }
        view.resetRecycled();
    }

    /**
     * Preloading is the same as prePlay: the stream starts with audio paused.
     */
    @Override
    public void preload(TUILiveSource liveSource) {
        prePlay(liveSource);
    }

    @Override
    public void setCallback(NetStatusDispatcher statisticsListener) {
        this.statisticsListener = statisticsListener;
    }

    /**
     * A null statistics object yields an empty Bundle; otherwise each field is copied under a
     * fixed key, for example jitterBufferDelay under NET_JITTER.
     */
    private Bundle buildStatsBundle(V2TXLivePlayerStatistics from) {
        Bundle bundle = new Bundle();
        if (from != null) {
            bundle.putInt("CPU_USAGE", from.appCpu);
            bundle.putInt("VIDEO_WIDTH", from.width);
            bundle.putInt("VIDEO_HEIGHT", from.height);
            bundle.putInt("NET_SPEED", from.netSpeed);
            bundle.putInt("VIDEO_FPS", from.fps);
            bundle.putInt("VIDEO_BITRATE", from.videoBitrate);
            bundle.putInt("AUDIO_BITRATE", from.audioBitrate);
            bundle.putInt("NET_JITTER", from.jitterBufferDelay);
            bundle.putInt("SYSTEM_CPU", from.systemCpu);
            bundle.putInt("VIDEO_PACKET_LOSS", from.videoPacketLoss);
            bundle.putInt("AUDIO_PACKET_LOSS", from.audioPacketLoss);
            bundle.putInt("AUDIO_TOTAL_BLOCK_TIME", from.audioTotalBlockTime);
            bundle.putInt("VIDEO_TOTAL_BLOCK_TIME", from.videoTotalBlockTime);
            bundle.putInt("VIDEO_BLOCK_RATE", from.videoBlockRate);
            bundle.putInt("AUDIO_BLOCK_RATE", from.audioBlockRate);
            bundle.putInt("RTT", from.rtt);
        }
        return bundle;
    }

    /**
     * Ignored, with a warning, once status is later than PLAYING in LiveStatus order, so the flag
     * cannot be changed in such a state.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        if (status.compareTo(LiveStatus.TUI_LIVE_STATUS_PLAYING) <= 0) {
            this.autoPlay = autoPlay;
        } else {
            TUIPlayerLog.w(TAG, "miss auto play opt, status is:" + status);
        }
    }

    private void setStatus(LiveStatus status) {
        setStatus(status, new Bundle());
    }

    /**
     * The status is stored before observers are notified. Only CONNECT, PAUSED and STOPPED produce
     * callbacks, and every other status changes silently.
     */
    private void setStatus(LiveStatus status, Bundle bundle) {
        this.status = status;
        switch (status) {
            case TUI_LIVE_STATUS_PLAYING:
                break;
            case TUI_LIVE_STATUS_CONNECT:
                observers.onConnected(this, bundle);
                break;
            case TUI_LIVE_STATUS_PAUSED:
                observers.onPlayPause();
                break;
            case TUI_LIVE_STATUS_STOPPED:
                observers.onPlayStop();
                break;
            case TUI_LIVE_STATUS_IDLE:
            case TUI_LIVE_STATUS_START:
            case TUI_LIVE_STATUS_LOADING:
            case TUI_LIVE_STATUS_ERROR:
            default:
                break;
        }
        TUIPlayerLog.w(TAG, "playerStatusChanged:" + status + ",player:" + hashCode());
    }
}
