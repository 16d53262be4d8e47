/*
 * Wraps one TXVodPlayer and keeps its own PlayerInfo status, which is moved by caller requests and
 * by the SDK play events handled in onPlayEvent. prePlay loads a TUIVideoSource with auto-play
 * off, and startPlay either resumes or reloads it; both reloads go through startSource, which
 * stops the player and starts again from a URL or from an app id, file id and psign. Requests made
 * before the player is ready are kept as flags (needPauseOnReady, pendingResume, pendingSeekStart,
 * preferredResolution, pendingAction) and applied when the prepared or first-frame events arrive.
 * Status, event, error and snapshot callbacks are posted to a main-thread handler. Output goes to
 * a surface set directly or to one taken from a TUIVideoRenderView.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.tencent.liteav.txcplayer.model.TXSubtitleRenderModel;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.api.anno.TUISRModeParam;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlayerBitrateItem;
import com.tencent.qcloud.tuiplayer.core.api.model.TUISubtitleSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.TUIVodObserver;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;
import com.tencent.qcloud.tuiplayer.core.engine.ITUIPlayerReuseHandler;
import com.tencent.qcloud.tuiplayer.core.tools.StrategyHelper;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXBitrateItem;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXTrackInfo;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.ui.TXSubtitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the SDK player's own vod listener (registered in the constructor), as the reuse handler
 * of attached render views, and as a render-view listener so it sees texture updates.
 */
public class TUIVodPlayerImpl implements ITUIVodPlayer, ITUIPlayerReuseHandler,
        ITXVodPlayListener, ResumableVodPlayer, TUIVideoRenderView.TUIRenderViewListener {
    private static final String TAG = "TUIVodPlayerImpl";
    private final TXVodPlayer vodPlayer;
    /**
     * Adapter over the same SDK player, used both for audio normalization and to decide whether a
     * psign source may still play from its URL.
     */
    private final TxVodPlayerAdapter audioNormalizer;
    /**
     * Written only through changeStatus, which also posts the matching observer callback. Range
     * checks elsewhere use compareTo, so they depend on the enum's declaration order.
     */
    private PlayerInfo status = PlayerInfo.TUI_VIDEO_STATUS_IDLE;

    /**
     * Kept locally because startSource pushes it to the SDK player again on every reload.
     */
    private boolean loop = true;
    /**
     * Observer fan-out shared with the RetryHandler, so retry notifications reach the same
     * observers.
     */
    private final RetryCallback observers = new RetryCallback();
    private final RetryHandler retryManager;

    private Surface surface;

    /**
     * Set by setStartTime while a load is under way but not yet past prepared; the first-frame
     * event then seeks to startTime and clears it.
     */
    private boolean pendingSeekStart = false;
    private float startTime = 0; // current video start play time

    // current video dimensions
    private int videoHeight;
    private int videoWidth;

    /**
     * Asks the prepared event to resume playback; set when playback is requested while status is
     * still START.
     */
    private boolean pendingResume;
    private NetStatusDispatcher playerCallback;
    private ResolutionSelector resolutionListener;
    /**
     * Set by recordResumePoint during stop and retain, and cleared when playback reaches ENDED.
     */
    private PlayerState resumePoint;
    // resolution to switch to once the player is prepared, -1 if none
    private long preferredResolution = -1;

    /**
     * Reference time for the play-cost and first-frame-render log lines.
     */
    private long startTimeMillis;
    // the video data was received or not
    private volatile boolean firstIframeReceived = false;
    /**
     * Makes sure onFirstFrameRendered fires once per load or attached view. stop, retain and
     * setDisplayView reset it.
     */
    private boolean firstFrameRendered = false;
    /**
     * Deferred pause for a pause request that arrived before playback could be paused; consumed by
     * the prepared or loading-end event.
     */
    private boolean needPauseOnReady = false;

    /**
     * Work to run once after the prepared event. resetPendingAction replaces it on each load, and
     * stop swaps in an empty one, so an old load can't report its tracks.
     */
    private RunOnce pendingAction = new RunOnce();
    private TUIVideoRenderView renderView;
    /**
     * Kept here so every newly attached render view gets the current mode.
     */
    private int renderMode = 1;
    /**
     * Drops new snapshot requests until the posted snapshot callback clears it.
     */
    private boolean snapshotBusy = false;
    private boolean mirror = false;
    private PlaySourceHelper sourceProvider;

    /**
     * Remembered so it can be sent again at each play-begin event, because setSuperResolution
     * sends it to the SDK only inside the prepared-to-ended range.
     */
    private @TUISRModeParam int superResolutionMode = 0;

    /**
     * Main-thread handler. Status, event, error and snapshot callbacks are posted through it,
     * while resolution and progress callbacks are made directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TUIVideoSource videoSource;
    private TUIFileVideoInfo mFileVideoInfo;
    /**
     * At most one handler at a time; it is released before being replaced or when the view is
     * detached.
     */
    private RenderViewHandler renderViewHandler;
    /**
     * Kept so onGlobalResolutionChanged can write the preferred resolution into the live config.
     */
    private TXVodPlayConfig vodConfig;

    // 1 prePlay, 2 startPlay
    private int playMode = 1;
    /**
     * Set by retain. The next play-begin event then reports a first I-frame itself and clears the
     * flag.
     */
    private boolean retaining = false;

    /**
     * The retry runnable reloads the current source. Whether it reloads as a pre-play depends on
     * the last requested mode and on whether the SDK is playing.
     */
    public TUIVodPlayerImpl(Context context, String key) {
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setVodListener(this);
        audioNormalizer = new TxVodPlayerAdapter(vodPlayer);
        retryManager = new RetryHandler(context, key,
                new Runnable() {
                    @Override
                    public void run() {
                        // For example, after startPlay playMode is 2, so a retry reloads as a real
                        // start and auto-play follows the source.
                        boolean isPre = playMode == 1 && !isPlaying();
                        startSource(videoSource, isPre);
                    }
                }, observers);

        vodConfig = new TXVodPlayConfig();
        vodPlayer.setConfig(vodConfig);
    }

    /**
     * Reloads from scratch in a fixed order: cancel any retry, store the source, stop the SDK
     * player, then set auto-play, loop and start time before calling startVodPlay. A null source
     * is logged and ignored, and nothing else changes.
     */
    private void startSource(TUIVideoSource cloneItem, boolean isPrePlay) {
        if (cloneItem == null) {
            TUIPlayerLog.e(TAG, "startPlay receive a null model, invalid play, isPre:" + isPrePlay + "," + hashCode());
            return;
        }
        retryManager.cancelRetry();
        videoSource = cloneItem;

        // jump user prePlay call
        if (!isPrePlay) {
            TUIPlayerLog.w(TAG, "[noPrePlay]player is play directly, jump prePlay:" +
                    (TextUtils.isEmpty(videoSource.getVideoURL()) ?
                            videoSource.getFileId() : videoSource.getVideoURL())
                    + "," + hashCode());
        }

        TUIPlayerLog.w(TAG, "start target startPlay stop called:" + cloneItem + "," + hashCode());
        // stop() resets preferredResolution to -1, so it is saved first and restored afterwards;
        // this lets a resolution chosen before the reload survive until the prepared event.
        long savedResolution = preferredResolution;
        stop(false);
        preferredResolution = savedResolution;
        // stop has just posted STOPPED. IDLE has no observer case in changeStatus, so this only
        // updates the field.
        changeStatus(PlayerInfo.TUI_VIDEO_STATUS_IDLE);
        // A pre-play never auto-plays. The player loads and waits at prepared until startPlay or
        // resumePlay sets pendingResume or resumes it.
        vodPlayer.setAutoPlay(!isPrePlay && cloneItem.isAutoPlay());
        vodPlayer.setLoop(loop);
        vodPlayer.setStartTime(startTime);
        // When the source has a psign and the SDK version is not supported, URL play is turned
        // off. For example, a source with both a URL and a psign then starts through the file-id
        // branch.
        boolean ignorePSign = audioNormalizer.isSdkVersionSupported();
        boolean isCanSignUrlPlay = true;
        if (!TextUtils.isEmpty(cloneItem.getPSign()) && !ignorePSign) {
            isCanSignUrlPlay = false;
        }
        if (!isCanSignUrlPlay) {
            TUIPlayerLog.w(TAG, "startPlay " + cloneItem.getFileId() + ", this is a pSign video, and isCanSignUrlPlay:" +
                    ignorePSign + ", url play is invalid, isPre:" + isPrePlay + "," + hashCode());
        }
        if (!TextUtils.isEmpty(cloneItem.getVideoURL()) && isCanSignUrlPlay) {
            TUIPlayerLog.v(TAG, "startPlay " + cloneItem.getVideoURL() + ", isPre:" + isPrePlay + "," + hashCode());
            // The new pending action must exist before startVodPlay, so the prepared event of this
            // load runs it.
            resetPendingAction();
            vodPlayer.startVodPlay(cloneItem.getVideoURL());
            startTimeMillis = System.currentTimeMillis();
            changeStatus(PlayerInfo.TUI_VIDEO_STATUS_START);
        } else if (!TextUtils.isEmpty(cloneItem.getFileId())) {
            TUIPlayerLog.v(TAG, "startPlay " + cloneItem.getFileId() + ", isPre:" + isPrePlay + "," + hashCode());
            resetPendingAction();
            TXPlayInfoParams params = new TXPlayInfoParams(cloneItem.getAppId(),
                    cloneItem.getFileId(), cloneItem.getPSign());
            vodPlayer.startVodPlay(params);
            startTimeMillis = System.currentTimeMillis();
            changeStatus(PlayerInfo.TUI_VIDEO_STATUS_START);
        } else {
            TUIPlayerLog.w(TAG, "model's video source is all empty!start play failed!, model:" + videoSource + "," + hashCode());
        }
        // External subtitles are added after the start call, and also when nothing was started.
        addExternalSubtitles(cloneItem);
    }

    /**
     * Registers every external subtitle of the source with the SDK player; an empty list adds
     * nothing.
     */
    private void addExternalSubtitles(TUIVideoSource cloneItem) {
        if (cloneItem == null) {
            return;
        }
        List<TUISubtitleSource> srcList = cloneItem.getExternalSubtitle();
        for (TUISubtitleSource item : srcList) {
            vodPlayer.addSubtitleSource(item.getUrl(), item.getName(), item.getMimeType());
        }
    }

    // get/set methods
    @Override
    public void setCallback(NetStatusDispatcher netStateDispatcher) {
        playerCallback = netStateDispatcher;
    }

    @Override
    public void setResolutionListener(ResolutionSelector selector) {
        resolutionListener = selector;
    }

    @Override
    public void setSourceProvider(PlaySourceHelper provider) {
        sourceProvider = provider;
    }

    @Override
    public void setRetryCount(int count) {
        retryManager.setMaxRetryCount(count);
    }

    /**
     * Observers are told before the field is stored. The same path is used for video info parsed
     * from SDK events.
     */
    @Override
    public void setFileVideoInfo(TUIFileVideoInfo fileVideoInfo) {
        observers.onRecFileVideoInfo(fileVideoInfo);
        mFileVideoInfo = fileVideoInfo;
    }

    /**
     * Null until a stop or retain has recorded a point, and null again after playback ends.
     */
    @Override
    public PlayerState getResumePoint() {
        return resumePoint;
    }

    /**
     * Reloads only when the source differs or the player is idle, ended, stopped or in error. For
     * example, the same source in PREPARED returns without reloading.
     */
    @Override
    public void prePlay(TUIVideoSource cloneItem) {
        if (cloneItem == null) {
            return;
        }
        TUIPlayerLog.v(TAG, "called prePlay, status is :" + status + "," + hashCode());
        boolean notEqual = !StrategyHelper.isSameVideoSource(cloneItem, videoSource);
        boolean needStart = notEqual || isIdleOrFinished() || status == PlayerInfo.TUI_VIDEO_STATUS_ERROR;
        if (!needStart) {
            TUIPlayerLog.v(TAG, "prePlay already target, jump prePlay");
            return;
        }
        // Retries of this load then restart as a pre-play as long as nothing is playing.
        playMode = 1;
        startSource(cloneItem, true);
    }

    @Override
    public void prePlayCurrent() {
        TUIVideoSource model = buildSource();
        prePlay(model);
    }

    @Override
    public void checkPrePlay(TUIVideoSource cloneItem) {
        prePlay(cloneItem);
    }

    /**
     * Pauses at once only in the PREPARED to PAUSED range, excluding LOADING. Otherwise the pause
     * is deferred to the prepared or loading-end event, and any pending resume is dropped so the
     * two requests don't conflict.
     */
    @Override
    public void pause() {
        TUIPlayerLog.v(TAG, "target pause, player:" + hashCode());
        retryManager.cancelRetry();
        if (status.compareTo(PlayerInfo.TUI_VIDEO_STATUS_PREPARED) >= 0
                && status.compareTo(PlayerInfo.TUI_VIDEO_STATUS_PAUSED) <= 0
                && status != PlayerInfo.TUI_VIDEO_STATUS_LOADING
        ) {
            vodPlayer.pause();
            changeStatus(PlayerInfo.TUI_VIDEO_STATUS_PAUSED);
        } else {
            TUIPlayerLog.v(TAG, "player not playing, set to need paused");
            pendingResume = false;
            needPauseOnReady = true;
        }
    }

    /**
     * Three cases. A different source is loaded fresh; the same source still in START is switched
     * to auto-play; the same source in PREPARED, LOADING_END or LOADING is resumed. Any other
     * status reloads it.
     */
    @Override
    public void startPlay(TUIVideoSource cloneItem) {
        if (cloneItem == null) {
            return;
        }
        playMode = 2;
        if (!StrategyHelper.isSameVideoSource(cloneItem, videoSource)) {
            String videoSourceStr = cloneItem.getVideoURL();
            if (TextUtils.isEmpty(cloneItem.getVideoURL())) {
                videoSourceStr = cloneItem.getFileId();
            }
            TUIPlayerLog.v(TAG, "start new video,because origin model is null ,or model not equal," +
                    "old:" + videoSource + ",video:" + videoSourceStr + "," + hashCode());
            // A new source gets a full retry budget.
            retryManager.resetRetryCount();
            startSource(cloneItem, false);
            return;
        }
        String currentVideoStr = TextUtils.isEmpty(videoSource.getVideoURL()) ?
                videoSource.getFileId() : videoSource.getVideoURL();
        // The load is still running, so turning on auto-play and pendingResume lets the prepared
        // event start playback. Clearing needPauseOnReady stops an earlier pause from winning
        // there.
        if (status == PlayerInfo.TUI_VIDEO_STATUS_START) {
            vodPlayer.setAutoPlay(cloneItem.isAutoPlay());
            pendingResume = cloneItem.isAutoPlay();
            needPauseOnReady = false;
            startTimeMillis = System.currentTimeMillis();
            TUIPlayerLog.v(TAG, "player already handled start, just set auto play true," +
                    "mStatus:" + status + ",video:" + currentVideoStr + "," + hashCode());
        } else if (status == PlayerInfo.TUI_VIDEO_STATUS_PREPARED ||
                status == PlayerInfo.TUI_VIDEO_STATUS_LOADING_END ||
                status == PlayerInfo.TUI_VIDEO_STATUS_LOADING) {
            TUIPlayerLog.v(TAG, "player is ready, resume player," +
                    "mStatus:" + status + ",video:" + currentVideoStr + "," + hashCode());
            // In LOADING, resumePlay only cancels a deferred pause and leaves the player as it is.
            resumePlay();
        } else {
            TUIPlayerLog.v(TAG, "player video source is equal, but not start, replay it," +
                    "mStatus:" + status + ",video:" + currentVideoStr + "," + hashCode());
            // Reached for statuses such as ended, stopped, error, paused or playing; the same
            // source is reloaded with a fresh retry budget.
            retryManager.resetRetryCount();
            startSource(cloneItem, false);
        }
    }

    @Override
    public void selectTrack(int audioIndex) {
        vodPlayer.selectTrack(audioIndex);
    }

    @Override
    public void addSubtitleSource(String url, String name, String mimType) {
        vodPlayer.addSubtitleSource(url, name, mimType);
    }

    @Override
    public void attachTRTC(Object trtcCloud) {
        vodPlayer.attachTRTC(trtcCloud);
    }

    /**
     * Goes through startPlay, so the same source in a ready status is resumed rather than
     * reloaded.
     */
    @Override
    public void replay() {
        TUIVideoSource model = buildSource();
        startPlay(model);
    }

    @Override
    public void deselectTrack(int audioIndex) {
        vodPlayer.deselectTrack(audioIndex);
    }

    @Override
    public void detachTRTC() {
        vodPlayer.detachTRTC();
    }

    /**
     * Prepares a player to be kept for reuse. It records where playback was, makes the next load
     * begin at zero, pauses (deferred if the player isn't ready), and resets firstFrameRendered so
     * the next render is reported again.
     */
    @Override
    public void retain() {
        TUIPlayerLog.v(TAG, "start retain player, player:" + hashCode());
        recordResumePoint();
        setStartTime(0f);
        vodPlayer.setStartTime(0f);
        pause();
        retaining = true;
        firstFrameRendered = false;
    }

    @Override
    public boolean enableHardwareDecode(boolean enable) {
        return vodPlayer.enableHardwareDecode(enable);
    }
    @Override
    public List<TXTrackInfo> getAudioTrackInfo() {
        return vodPlayer.getAudioTrackInfo();
    }

    @Override
    public int getBitrateIndex() {
        return vodPlayer.getBitrateIndex();
    }

    @Override
    public float getBufferDuration() {
        return vodPlayer.getBufferDuration();
    }

    @Override
    public TXVodPlayConfig getConfig() {
        return vodConfig;
    }

    @Override
    public float getCurrentPlayTime() {
        return vodPlayer.getCurrentPlaybackTime();
    }

    @Override
    public float getCurrentPlaybackTime() {
        return vodPlayer.getCurrentPlaybackTime();
    }

    @Override
    public float getDuration() {
        return vodPlayer.getDuration();
    }

    @Override
    public int getHeight() {
        return vodPlayer.getHeight();
    }

    @Override
    public float getPlayableDuration() {
        return vodPlayer.getPlayableDuration();
    }

    @Override
    public int getRenderMode() {
        return renderMode;
    }

    @Override
    public List<TXTrackInfo> getSubtitleTrackInfo() {
        return vodPlayer.getSubtitleTrackInfo();
    }

    /**
     * Copies the SDK bitrate items into TUI items, keeping width, height, index and bitrate. A
     * null SDK list gives an empty list, never null.
     */
    @Override
    public List<TUIPlayerBitrateItem> getSupportResolution() {
        ArrayList<TUIPlayerBitrateItem> orgList = new ArrayList<>();
        List<TXBitrateItem> itemList = vodPlayer.getSupportedBitrates();
        if (itemList != null) {
            for (TXBitrateItem item : itemList) {
                TUIPlayerBitrateItem newItem = new TUIPlayerBitrateItem();
                newItem.setWidth(item.width);
                newItem.setHeight(item.height);
                newItem.setIndex(item.index);
                newItem.setBitrate(item.bitrate);
                orgList.add(newItem);
            }
        }
        return orgList;
    }

    @Override
    public TXVodPlayer getVodPlayer() {
        return vodPlayer;
    }

    @Override
    public int getWidth() {
        return vodPlayer.getWidth();
    }

    @Override
    public boolean isLoop() {
        return vodPlayer.isLoop();
    }

    @Override
    public boolean isPlaying() {
        return vodPlayer.isPlaying();
    }

    /**
     * Ignored without a resolution listener or while it is locked. Otherwise the preferred
     * resolution is written into the config; in START, PREPARED or LOADING the source is reloaded
     * as a pre-play, and in any other status ordered before ENDED the bitrate is switched
     * directly.
     */
    @Override
    public void onGlobalResolutionChanged(long areaWidth) {
        if (resolutionListener == null) {
            return;
        }
        if (resolutionListener.isResolutionLocked()) {
            return;
        }
        vodConfig.setPreferredResolution(areaWidth);
        // 已经开始准备资源判断为有效视频链接了，可以尝试切换清晰度了
        if (status == PlayerInfo.TUI_VIDEO_STATUS_START ||
                status == PlayerInfo.TUI_VIDEO_STATUS_PREPARED ||
                status == PlayerInfo.TUI_VIDEO_STATUS_LOADING) {
            // The current surface is detached from the SDK player and attached again before the
            // reload.
            if (surface != null) {
                vodPlayer.setSurface(null);
                vodPlayer.setSurface(surface);
            }
            // A blank URL makes startSource use the file-id branch.
            if (sourceProvider.playIfAvailable()) {
                videoSource.setVideoURL("");
            }
            // Set after the config write so the reload's prepared event selects the matching
            // bitrate; startSource keeps it across its internal stop.
            preferredResolution = areaWidth;
            startSource(videoSource, true);
        } else if (status.compareTo(PlayerInfo.TUI_VIDEO_STATUS_ENDED) < 0) {
            switchResolution(areaWidth);
        }
    }

    /**
     * Forwards network status with the current source; nothing happens until a dispatcher is set.
     */
    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
        if (playerCallback != null) {
            playerCallback.dispatchNetStatus(videoSource, bundle);
        }
    }

    /**
     * The SDK events are handled internally first, while still on the calling thread. Each event
     * is then posted to observers, and any negative event also moves the status to ERROR and posts
     * onError.
     */
    @Override
    public void onPlayEvent(final TXVodPlayer txVodPlayer, final int event, final Bundle bundle) {
        String videoSourceStr = videoSource == null ? "" : TextUtils.isEmpty(videoSource.getVideoURL()) ?
                videoSource.getFileId() : videoSource.getVideoURL();
        // 2005 is the progress event, skipped to keep the log quiet
        if (event != 2005) {
            TUIPlayerLog.v(TAG, "onPlayEvent," + "event:" + event +
                    ",des:" + bundle.get("EVT_PLAY_DESCRIPTION") + ",source:" + videoSourceStr);
        }
        // These two errors go to the retry handler. Being negative, they still reach the ERROR
        // handling at the end of this method.
        if (event == -2301 || event == -2306) {
            retryManager.onPlayerError(this, event, bundle);
        } else if (event == 2009) {
            int width = bundle.getInt("EVT_PARAM1");
            int height = bundle.getInt("EVT_PARAM2");
            // Computed in long so a large frame can't overflow int. For example, 1920 x 1080 gives
            // 2073600, the same area key that switchResolutionTo matches against bitrate items.
            long areaWidth = width * (long) height;
            observers.onResolutionChanged(width, height);
            if (resolutionListener != null) {
                resolutionListener.onResolutionChanged(areaWidth);
            }
            videoWidth = width;
            videoHeight = height;
            // The render view is resized to the new frame size at once.
            applyRenderSize();
        } else if (event == 6001) {
            // Clears a used start time, so later reloads and retries begin at zero.
            if (startTime > 0) {
                startTime = 0;
                vodPlayer.setStartTime(0f);
            }
        } else if (event == 2013) {
            // PREPARED is set first so the pause or resume below moves on from it. A deferred
            // pause wins over a pending resume. After that the one-time track and state action
            // runs, and a stored resolution is applied once and cleared.
            changeStatus(PlayerInfo.TUI_VIDEO_STATUS_PREPARED);
            if (needPauseOnReady) {
                TUIPlayerLog.v(TAG, "needToPause target, source:" + videoSourceStr + ", player:" + hashCode());
                needPauseOnReady = false;
                vodPlayer.pause();
                changeStatus(PlayerInfo.TUI_VIDEO_STATUS_PAUSED);
            } else if (pendingResume) {
                vodPlayer.resume();
                pendingResume = false;
                changeStatus(PlayerInfo.TUI_VIDEO_STATUS_PLAYING);
            }
            pendingAction.runOnceIfNeeded();
            if (preferredResolution > 0) {
                switchResolutionTo(preferredResolution);
                preferredResolution = -1;
            }
        } else if (event == 2003) {
            TUIPlayerLog.v(TAG, "playCost:" + (System.currentTimeMillis() - startTimeMillis) + ",source:" + videoSourceStr);
            // A start time set mid-load is applied here as a seek and then cleared, so it is not
            // reused.
            if (pendingSeekStart) {
                pendingSeekStart = false;
                seekTo(startTime);
                startTime = 0;
                TUIPlayerLog.v(TAG, "target startTime set in firstFrame event, mStartTime " + startTime + ",source:" + videoSourceStr);
            }
            onFirstIframe();
        } else if (event == 2004) {
            // Once playing, retries restart as a real start, and the stored super-resolution mode
            // is sent again.
            playMode = 2;
            vodPlayer.setStringOption("PARAM_SUPER_RESOLUTION_TYPE", superResolutionMode);
            changeStatus(PlayerInfo.TUI_VIDEO_STATUS_PLAYING);
            // A retained player reports a first I-frame here, so first-frame callbacks fire again
            // on reuse.
            if (retaining) {
                onFirstIframe();
                retaining = false;
            }
        } else if (event == 2005) {
            // Read as ints and widened. A zero duration is not reported to observers.
            long progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
            long duration = bundle.getInt("EVT_PLAY_DURATION_MS");
            long playable = bundle.getInt("EVT_PLAYABLE_DURATION_MS");
            if (duration != 0) {
                observers.onPlayProgress(progress, duration, playable);
            }
        } else if (event == 2006) {
            changeStatus(PlayerInfo.TUI_VIDEO_STATUS_ENDED);
        } else if (event == 2007) {
            changeStatus(PlayerInfo.TUI_VIDEO_STATUS_LOADING);
        } else if (event == 2014) {
            changeStatus(PlayerInfo.TUI_VIDEO_STATUS_LOADING_END);
            // A pause that was deferred during buffering is applied as soon as buffering ends.
            if (needPauseOnReady) {
                TUIPlayerLog.v(TAG, "loading end, and met need to pause, player:" + hashCode());
                needPauseOnReady = false;
                vodPlayer.pause();
                changeStatus(PlayerInfo.TUI_VIDEO_STATUS_PAUSED);
            }
        } else if (event == 2010) {
            TUIPlayerLog.v(TAG, " player patch video info:" + bundle + ",source:" + videoSourceStr);
            // The parsed info is kept for the pending action's restoreState call.
            mFileVideoInfo = StrategyHelper.parseVideoInfo(bundle);
            setFileVideoInfo(mFileVideoInfo);
        }
        // Posted after the internal handling above, so observers see the status that this event
        // has already set.
        handler.post(new Runnable() {
            @Override
            public void run() {
                observers.onPlayEvent(TUIVodPlayerImpl.this, event, bundle);
            }
        });
        // ERROR makes prePlay, startPlay and resumePlay reload the source instead of resuming it.
        if (event < 0) {
            changeStatus(PlayerInfo.TUI_VIDEO_STATUS_ERROR);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    observers.onError(event, bundle.getString("EVT_MSG"), bundle);
                }
            });
        }
    }

    @Override
    public void onSurfaceChanged(Surface surface, int width, int height) {

    }

    /**
     * For texture-based views, first-frame-rendered is reported on the first texture update after
     * an I-frame has arrived. SurfaceView output is reported in onFirstIframe.
     */
    @Override
    public void onSurfaceTextureUpdated() {
        if (firstIframeReceived && !firstFrameRendered) {
            TUIPlayerLog.v(TAG, "firstFrameRendered:" + (System.currentTimeMillis() - startTimeMillis) + ",player:" + hashCode());
            firstFrameRendered = true;
            observers.onFirstFrameRendered();
        }
    }

    /**
     * Uses the last size from the size event; both values are zero before the first one arrives.
     */
    private void applyRenderSize() {
        TUIVideoRenderView displayView = renderView;
        if (displayView != null) {
            displayView.getRenderView().setSurfaceSize(videoWidth, videoHeight);
        }
    }

    /**
     * Render mode and super resolution are applied only when they change, while audio
     * normalization is always re-applied. A new retry limit of zero or less also cancels a retry
     * that is already scheduled.
     */
    @Override
    public void onVodConfigChanged(VodConfig config) {
        TUIPlayerVodStrategy attr = config.getVodStrategy();
        int renderMode = attr.getRenderMode();
        if (renderMode != this.renderMode) {
            setRenderMode(renderMode);
        }
        int superResolution = attr.getSuperResolutionMode();
        if (superResolutionMode != superResolution) {
            setSuperResolution(superResolution);
        }
        float audioNormalization = attr.getAudioNormalization();
        setAudioNormalization(audioNormalization);
        int maxRetryCount = attr.getRetryCountWhenFailed();
        if (retryManager.getMaxRetryCount() != maxRetryCount) {
            retryManager.setMaxRetryCount(maxRetryCount);
            if (maxRetryCount <= 0) {
                retryManager.cancelRetry();
            }
        }
    }

    @Override
    public void removePlayerObserver(TUIVodObserver observer) {
        observers.removeObserver(observer);
    }

    @Override
    public void addPlayerObserver(TUIVodObserver observer) {
        observers.addObserver(observer);
    }

    /**
     * Returns the player to a reusable default. It stops and clears the last image (which detaches
     * the view), restores SDK defaults for rate, mute, loop and start time, drops the source and
     * all observers, and ends in IDLE.
     */
    @Override
    public void resetPlayer() {
        TUIPlayerLog.v(TAG, "target resetPlayer, player:" + hashCode());
        stop(true);
        setStartTime(0f);
        vodPlayer.setRate(1.0f);
        vodPlayer.setVodSubtitleDataListener(null);
        vodPlayer.setMute(false);
        vodPlayer.setLoop(true);
        vodPlayer.setStartTime(0);
        retryManager.resetRetryCount();
        vodPlayer.setBitrateIndex(-1000);
        startTime = 0;
        surface = null;
        renderView = null;
        videoSource = null;
        loop = true;
        firstFrameRendered = false;
        preferredResolution = -1;
        observers.clearObservers();
        if (playerCallback != null) {
            playerCallback.clearListeners();
        }
        changeStatus(PlayerInfo.TUI_VIDEO_STATUS_IDLE);
    }

    /**
     * Does nothing without a source. Idle, ended, stopped or error reloads the source as a real
     * start; START marks a pending resume; LOADING only cancels a deferred pause; any other status
     * resumes the SDK player directly and leaves the status for later events to update.
     */
    @Override
    public void resumePlay() {
        TUIPlayerLog.v(TAG, "called resumePlay , current status is:" + status + ",player:" + hashCode());
        if (videoSource == null) {
            return;
        }
        boolean needStart = isIdleOrFinished() || status == PlayerInfo.TUI_VIDEO_STATUS_ERROR;
        if (needStart) {
            retryManager.resetRetryCount();
            startSource(videoSource, false);
            return;
        }
        if (status == PlayerInfo.TUI_VIDEO_STATUS_START) {
            startTimeMillis = System.currentTimeMillis();
            vodPlayer.setAutoPlay(true);
            pendingResume = true;
            needPauseOnReady = false;
        } else if (status == PlayerInfo.TUI_VIDEO_STATUS_LOADING) {
            needPauseOnReady = false;
            TUIPlayerLog.e(TAG, "called resumePlay by doing nothing, current status is:" + status);
        } else {
            startTimeMillis = System.currentTimeMillis();
            vodPlayer.resume();
        }
    }

    @Override
    public void seekTo(float second) {
        // Observers are told of the seek right away, before the SDK reports progress.
        vodPlayer.seek(second);
        observers.onSeek(second);
    }

    @Override
    public void setAudioNormalization(float params) {
        TUIPlayerLog.v(TAG, "called setAudioNormalization, value: " + params + ",model:" + videoSource);
        audioNormalizer.setAudioNormalization(params);
    }
    @Override
    public void setAudioPlayoutVolume(int volume) {
        vodPlayer.setAudioPlayoutVolume(volume);
    }

    @Override
    public void setBitrateIndex(int index) {
        vodPlayer.setBitrateIndex(index);
    }

    /**
     * The caller's retry settings are overwritten with one connection retry at a 3000 ms interval
     * before the config is applied.
     */
    @Override
    public void setConfig(TXVodPlayConfig config) {
        vodConfig = config;
        VersionUtils.putSdkVersionInfo(vodConfig);
        config.setConnectRetryCount(1);
        config.setConnectRetryInterval(3000);
        vodPlayer.setConfig(config);
    }

    /**
     * Null detaches the view, its handler and the surface. The same view is skipped only when it
     * is not recycled, a surface is set and it equals the view's surface. Any other case, such as
     * the same view after recycling, attaches it again.
     */
    @Override
    public void setDisplayView(TUIVideoRenderView videoView) {
        TUIPlayerLog.v(TAG, "called setDisplayView:" + videoView + ", player:" + hashCode());
        TUIVideoRenderView preTrackView = renderView;
        if (videoView == null) {
            if (preTrackView != null) {
                preTrackView.clearRenderViewListener();
                // renderView and preTrackView are the same object here.
                renderView.removeListener(this);
            }
            if (renderViewHandler != null) {
                renderViewHandler.release();
            }
            vodPlayer.setSurface(null);
            surface = null;
            renderView = null;
            return;
        }
        boolean isNotEqual = videoView != preTrackView;
        boolean isBeforeRecycled = false;
        boolean orgSurfaceIsNUll = false;
        boolean surfaceNotEqual = false;
        if (!isNotEqual) {
            isBeforeRecycled = preTrackView.isRecycled();
            if (!isBeforeRecycled) {
                orgSurfaceIsNUll = surface == null;
                if (!orgSurfaceIsNUll) {
                    surfaceNotEqual = renderView.getSurface() != surface;
                    if (!surfaceNotEqual) {
                        TUIPlayerLog.v(TAG, "called setDisplayView conflict ,videoView:" + videoView + ", player:" + hashCode());
                        return;
                    }
                }
            }
        }

        TUIPlayerLog.v(TAG, "start setDisplayView reason, isNotEqual:" + isNotEqual + ", isBeforeRecycled: " +
                isBeforeRecycled + ", orgSurfaceIsNUll: " + orgSurfaceIsNUll + ", surfaceNotEqual: " + surfaceNotEqual +
                ", player:" + hashCode());
        // A newly attached view has to report its own first frame.
        firstFrameRendered = false;
        renderView = videoView;
        videoView.setRenderMode(renderMode);
        attachRenderView(videoView);
        videoView.addListener(this);
    }

    @Override
    public void setLoop(boolean needLoop) {
        loop = needLoop;
        vodPlayer.setLoop(needLoop);
    }

    @Override
    public void setMirror(final boolean isMirror) {
        // Stored as well, so snapshots can flip their copy to match.
        mirror = isMirror;
        vodPlayer.setMirror(isMirror);
        if (renderView != null) {
            renderView.setMirror(isMirror);
        }
    }

    @Override
    public void setMute(boolean value) {
        vodPlayer.setMute(value);
    }

    @Override
    public void setRate(float rate) {
        vodPlayer.setRate(rate);
    }

    @Override
    public void setRenderMode(int mode) {
        renderMode = mode;
        if (renderView != null) {
            renderView.setRenderMode(mode);
        }
        vodPlayer.setRenderMode(mode);
    }

    @Override
    public void setRenderRotation(int rotation) {
        // Only 0, 90, 180, 270 and 360 degrees are accepted, with 360 treated as 0. Any other
        // value is logged and ignored.
        switch (rotation) {
            case 0:
            case 90:
            case 180:
            case 270:
            case 360:
                rotation = rotation == 360 ? 0 : rotation;
                vodPlayer.setRenderRotation(rotation);
                if (renderView != null) {
                    renderView.setRenderRotation(rotation);
                }
                break;
            default:
                TUIPlayerLog.e(TAG, "not support degree " + rotation);
        }
    }

    @Override
    public boolean setRequestAudioFocus(boolean requestFocus) {
        return vodPlayer.setRequestAudioFocus(requestFocus);
    }

    @Override
    public void setStartTime(float startTime) {
        // Between START and ENDED a positive value is applied as a seek: at once when status is
        // past PREPARED, otherwise deferred to the first-frame event. For example, 5 during START
        // sets pendingSeekStart. Any other case only sets the SDK start time for the next load.
        this.startTime = startTime;
        if (status.compareTo(PlayerInfo.TUI_VIDEO_STATUS_START) >= 0 &&
                status.compareTo(PlayerInfo.TUI_VIDEO_STATUS_ENDED) < 0
                && startTime > 0) {
            if (status.compareTo(PlayerInfo.TUI_VIDEO_STATUS_PREPARED) > 0) {
                vodPlayer.seek(startTime);
            } else {
                pendingSeekStart = true;
            }
        } else {
            vodPlayer.setStartTime(this.startTime);
        }
    }

    @Override
    public void setStringOption(String key, Object value) {
        vodPlayer.setStringOption(key, value);
    }

    @Override
    public void setSubtitleStyle(TXSubtitleRenderModel renderModel) {
        TUIPlayerLog.v(TAG, "called setSubtitleStyle, renderModel: " + renderModel + ",model:" + videoSource);
        vodPlayer.setSubtitleStyle(renderModel);
    }

    @Override
    public void setSubtitleView(TXSubtitleView subtitleView) {
        vodPlayer.setSubtitleView(subtitleView);
    }

    /**
     * Switches to a plain surface: the render view, its listeners and its handler are detached.
     * Passing the surface already in use is logged and changes nothing.
     */
    @Override
    public void setSurface(Surface surface) {
        if (surface != this.surface) {
            TUIPlayerLog.v(TAG, "called setSurface, player:" + hashCode());
            if (renderView != null) {
                renderView.clearRenderViewListener();
                renderView.removeListener(this);
                if (renderViewHandler != null) {
                    renderViewHandler.release();
                }
            }
            vodPlayer.setSurface(surface);
            this.surface = surface;
            renderView = null;
        } else {
            TUIPlayerLog.w(TAG, "called setSurface conflict, player:" + hashCode());
        }
    }

    @Override
    public void setToken(String token) {
        vodPlayer.setToken(token);
    }

    @Override
    public void setVodSubtitleDataListener(ITXVodPlayListener.ITXVodSubtitleDataListener listener) {
        vodPlayer.setVodSubtitleDataListener(listener);
    }

    /**
     * Works only for TextureView output. Requests are dropped while another is busy, without a
     * listener, or without a view, and a non-texture view returns without calling back. The bitmap
     * is copied with the view's transform, flipped horizontally when mirrored, and the original is
     * recycled. A null bitmap is passed to the listener as it is.
     */
    @Override
    public void snapshot(final TXLivePlayer.ITXSnapshotListener listener) {
        if (snapshotBusy) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (renderView == null) {
            return;
        }
        snapshotBusy = true;
        if (renderView.getRenderView() instanceof TextureView) {
            TextureView textureView = (TextureView) renderView.getRenderView();
            Bitmap bitmap = textureView.getBitmap();
            if (bitmap != null) {
                Matrix transform = textureView.getTransform(null);
                if (mirror) {
                    transform.postScale(-1f, 1f);
                }
                Bitmap realMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        transform, true);
                bitmap.recycle();
                bitmap = realMap;
            }
            notifySnapshot(listener, bitmap);
        } else {
            snapshotBusy = false;
        }
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean isNeedClearLastImg) {
        TUIPlayerLog.v(TAG, "called stop, needClearLastImg:" + isNeedClearLastImg + ", player:" + hashCode());
        // Recorded before stopPlay, while the current position and duration can still be read.
        recordResumePoint();
        if (isNeedClearLastImg && renderView != null) {
            if (renderViewHandler != null) {
                renderViewHandler.release();
            }
            vodPlayer.setPlayerView((TXCloudVideoView) null);
            setDisplayView(null);
        }
        retryManager.cancelRetry();
        // An empty RunOnce stops a later prepared event from running the old load's action.
        pendingAction = new RunOnce();
        vodPlayer.stopPlay(isNeedClearLastImg);
        preferredResolution = -1;
        firstIframeReceived = false;
        firstFrameRendered = false;
        startTimeMillis = 0;
        pendingResume = false;
        needPauseOnReady = false;
        pendingSeekStart = false;
        retaining = false;
        mFileVideoInfo = null;
        changeStatus(PlayerInfo.TUI_VIDEO_STATUS_STOPPED);
    }

    /**
     * Applies at once from PREPARED onward, except in ERROR or STOPPED; otherwise the area is
     * stored for the next prepared event.
     */
    @Override
    public void switchResolution(long areaWidth) {
        if (status.compareTo(PlayerInfo.TUI_VIDEO_STATUS_PREPARED) >= 0
                && status != PlayerInfo.TUI_VIDEO_STATUS_ERROR
                && status != PlayerInfo.TUI_VIDEO_STATUS_STOPPED
        ) {
            switchResolutionTo(areaWidth);
        } else {
            preferredResolution = areaWidth;
        }
    }

    @Override
    public PlayerInfo getStatus() {
        return status;
    }

    /**
     * Sent to the SDK only between PREPARED and ENDED. It is always remembered and sent again at
     * each play-begin event.
     */
    @Override
    public void setSuperResolution(@TUISRModeParam int type) {
        if (status.compareTo(PlayerInfo.TUI_VIDEO_STATUS_PREPARED) >= 0
            && status.compareTo(PlayerInfo.TUI_VIDEO_STATUS_ENDED) < 0
        ) {
            vodPlayer.setStringOption("PARAM_SUPER_RESOLUTION_TYPE", type);
        }
        superResolutionMode = type;
    }

    /**
     * The provider must return a TUIVideoSource. When it has a play source whose position differs
     * from the global resolution, the returned object's URL is blanked so the file-id branch is
     * used; resolutionListener must be set in that case.
     */
    private TUIVideoSource buildSource() {
        TUIVideoSource cloneItem = (TUIVideoSource) sourceProvider.getPlaySource();
        if (sourceProvider.hasPlaySource()
                && (sourceProvider.getPlayPosition() != resolutionListener.getGlobalResolution())) {
            cloneItem.setVideoURL("");
        }
        return cloneItem;
    }

    /**
     * Order matters. Old listeners are cleared, the previous handler is released, and the new
     * handler is registered before the current surface is read, so a surface that isn't ready yet
     * still reaches the player later through onSetSurface. The frame size is applied last.
     */
    private void attachRenderView(TUIVideoRenderView videoView) {
        videoView.clearRenderViewListener();
        videoView.attachReuseHandler(this);
        if (renderViewHandler != null) {
            TUIPlayerLog.v(TAG, "[setRenderSurface]RenderViewSelfHandleListener target release, player:" + hashCode());
            renderViewHandler.release();
        }
        renderViewHandler = new RenderViewHandler(new RenderViewHandler.RenderSurfaceCallback() {
            @Override
            public void onSetSurface(Surface resetSurface) {
                if (surface != resetSurface) {
                    TUIPlayerLog.v(TAG, "[setRenderSurface]onSetSurface player surface update : " + resetSurface
                            + ", player:" + TUIVodPlayerImpl.this.hashCode());
                    vodPlayer.setSurface(resetSurface);
                    surface = resetSurface;
                }
            }
        }, videoView);
        videoView.addListener(renderViewHandler);
        Surface currentSurface = videoView.getSurface();
        if (surface != currentSurface) {
            TUIPlayerLog.v(TAG, "[setRenderSurface]player surface update : " + currentSurface + ", player:" + hashCode());
            vodPlayer.setSurface(currentSurface);
            surface = currentSurface;
        } else {
            TUIPlayerLog.v(TAG, "[setRenderSurface]player surface is null or surface is equal, " +
                    "pass surface is:" + currentSurface + "wait listener refresh player:" + hashCode());
        }
        videoView.resetRecycled();
        applyRenderSize();
    }

    /**
     * The statuses in which no load is active; prePlay and resumePlay reload in these.
     */
    private boolean isIdleOrFinished() {
        return status == PlayerInfo.TUI_VIDEO_STATUS_IDLE ||
                status == PlayerInfo.TUI_VIDEO_STATUS_ENDED || status == PlayerInfo.TUI_VIDEO_STATUS_STOPPED;
    }

    /**
     * The same non-empty track list goes to both audio-track callbacks; a null or empty list
     * reports nothing.
     */
    private void updateAudioTracks() {
        List<TXTrackInfo> audioTracks = vodPlayer.getAudioTrackInfo();
        if (audioTracks != null && !audioTracks.isEmpty()) {
            observers.onRcvTrackInformation(audioTracks);
            observers.onRcvAudioTrackInformation(audioTracks);
        }
    }

    /**
     * SurfaceView output has no texture updates, so its first rendered frame is reported together
     * with the I-frame.
     */
    private void onFirstIframe() {
        firstIframeReceived = true;
        observers.onRcvFirstIframe();
        if (renderView != null && renderView.getRenderView() instanceof SurfaceView) {
            firstFrameRendered = true;
            observers.onFirstFrameRendered();
        }
    }

    private void updateSubtitleTracks() {
        List<TXTrackInfo> subtitleList = getSubtitleTrackInfo();
        if (!subtitleList.isEmpty()) {
            observers.onRcvSubTitleTrackInformation(subtitleList);
        }
    }

    /**
     * Only while a load is active, and only with more than 0.5 s left. For example, duration 60 at
     * time 59.6 leaves 0.4, so the earlier point is kept.
     */
    private void recordResumePoint() {
        if (!isIdleOrFinished()) {
            float playTime = getCurrentPlayTime();
            if (getDuration() - playTime > 0.5f) {
                resumePoint = new PlayerState();
                resumePoint.setRecordTime(playTime);
            }
        }
    }

    /**
     * Runs once at the prepared event: reports tracks, then restores provider state with the frame
     * area, the file's URL (blank when the provider has its own source) and its cover.
     */
    private void resetPendingAction() {
        pendingAction = new RunOnce(new Runnable() {
            @Override
            public void run() {
                updateAudioTracks();
                updateSubtitleTracks();
                if (mFileVideoInfo != null) {
                    String url = mFileVideoInfo.getUrl();
                    if (sourceProvider.hasPlaySource()) {
                        url = "";
                    }
                    long size = videoWidth * (long) videoHeight;
                    sourceProvider.restoreState(size, url, mFileVideoInfo.getCoverUrl());
                }
            }
        });
    }

    /**
     * Needs an exact area match. For example, 921600 picks the index of a 1280 x 720 item; with no
     * match, or a null list, the bitrate is left unchanged.
     */
    private void switchResolutionTo(long areaWidth) {
        List<TXBitrateItem> itemList = vodPlayer.getSupportedBitrates();
        if (itemList == null) {
            return;
        }
        int result = -1;
        for (TXBitrateItem item : itemList) {
            if (areaWidth == item.width * (long) item.height) {
                result = item.index;
                break;
            }
        }
        if (result >= 0) {
            vodPlayer.setBitrateIndex(result);
        }
    }

    private void notifySnapshot(final TXLivePlayer.ITXSnapshotListener listener, final Bitmap bitmap) {
        if (listener == null) {
            return;
        }
        // Busy is cleared only after the listener returns on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshot(bitmap);
                snapshotBusy = false;
            }
        });
    }

    /**
     * The field changes at once, but callbacks are posted. Reaching ENDED drops the resume point,
     * a repeated PAUSED does not call onPlayPause again, and IDLE, START and ERROR have no
     * callback here.
     */
    private void changeStatus(final PlayerInfo newStatus) {
        final PlayerInfo previous = status;
        status = newStatus;
        TUIPlayerLog.v(TAG, "playerStatusChanged:" + newStatus);
        if (newStatus == PlayerInfo.TUI_VIDEO_STATUS_ENDED) {
            resumePoint = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (newStatus) {
                    case TUI_VIDEO_STATUS_STOPPED:
                        observers.onPlayStop();
                        break;
                    case TUI_VIDEO_STATUS_LOADING:
                        observers.onPlayLoading();
                        break;
                    case TUI_VIDEO_STATUS_PLAYING:
                        observers.onPlayBegin();
                        break;
                    case TUI_VIDEO_STATUS_LOADING_END:
                        observers.onPlayLoadingEnd();
                        break;
                    case TUI_VIDEO_STATUS_PAUSED:
                        if (previous != PlayerInfo.TUI_VIDEO_STATUS_PAUSED) {
                            observers.onPlayPause();
                        } else {
                            TUIPlayerLog.w(TAG, "met pause event, but status is equal, jump callback , player:"
                                    + TUIVodPlayerImpl.this.hashCode());
                        }
                        break;
                    case TUI_VIDEO_STATUS_ENDED:
                        observers.onPlayEnd();
                        break;
                    case TUI_VIDEO_STATUS_PREPARED:
                        observers.onPlayPrepare();
                        break;
                }
            }
        });
    }
}
