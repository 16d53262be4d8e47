/*
 * Wraps one TUIVodPlayerImpl and exposes it through the VOD player, generic player, reuse-handler
 * and resumable-player interfaces, passing every call to the wrapped instance with its arguments
 * unchanged. Most methods first build a message naming the call, usually ending in ", player:",
 * and pass it to CoroutineAndStringHelpers.logWithPlayer together with this delegate and TAG, then
 * forward. Eight methods forward without logging, and two log through TUIPlayerLog.v directly. The
 * delegate holds no state beyond the wrapped player, so call order, observer bookkeeping, playback
 * state and reuse behaviour are whatever TUIVodPlayerImpl enforces.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.content.Context;
import android.view.Surface;

import com.tencent.liteav.txcplayer.model.TXSubtitleRenderModel;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlayerBitrateItem;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIPlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.TUIVodObserver;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;
import com.tencent.qcloud.tuiplayer.core.engine.ITUIPlayerReuseHandler;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXTrackInfo;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXSubtitleView;

import java.util.List;

import unnamed.ApiUtils;
import unnamed.CoroutineAndStringHelpers;
import unnamed.EventCodeKt;
import unnamed.ViewUtils;

/**
 * Pure forwarding layer: each interface method has exactly one counterpart call on vodPlayer, and
 * return values are handed back as received, so any behavioural change belongs in TUIVodPlayerImpl
 * rather than here.
 */
public class VodPlayerDelegate implements ITUIVodPlayer, ITUIPlayer, ITUIPlayerReuseHandler, ResumableVodPlayer {
    /**
     * Every log line from this class carries this tag, which is not the class name, so search logs
     * for this string rather than for VodPlayerDelegate.
     */
    private static final String TAG = "TUIVodPlayerDelegate";

    /**
     * The only field. It is created once in the constructor and never replaced, so one delegate
     * always drives the same underlying player for its whole life.
     */
    private final TUIVodPlayerImpl vodPlayer;

    /**
     * The context and playerId go straight to the wrapped player; the delegate itself neither
     * keeps nor checks them.
     */
    public VodPlayerDelegate(Context context, String playerId) {
        vodPlayer = new TUIVodPlayerImpl(context, playerId);
    }

    @Override
    public void setFileVideoInfo(TUIFileVideoInfo fileVideoInfo) {
        // The log label says setPreloadFileInfo although the method is setFileVideoInfo, so log
        // searches must use the label text.
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target setPreloadFileInfo, info:").append(fileVideoInfo).append(", player:"), TAG);
        this.vodPlayer.setFileVideoInfo(fileVideoInfo);
    }

    @Override
    public void addPlayerObserver(TUIVodObserver observer) {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target addPlayerObserver, observer:").append(observer).append(", player:"), TAG);
        this.vodPlayer.addPlayerObserver(observer);
    }

    @Override
    public void addSubtitleSource(String s, String s1, String s2) {
        // Only the first argument goes into the log message; s1 and s2 are forwarded but never
        // logged.
        CoroutineAndStringHelpers.logWithPlayer(this, ApiUtils.buildMessage("target addSubtitleSource:", s, ", player:"), TAG);
        this.vodPlayer.addSubtitleSource(s, s1, s2);
    }

    @Override
    public void attachTRTC(Object o) {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target attachTRTC:").append(o).append(", player:"), TAG);
        this.vodPlayer.attachTRTC(o);
    }

    @Override
    public void setSuperResolution(int srMode) {
        // The log label calls this setSRMode. Note the argument order for buildIntMessage: the
        // value comes first, then the prefix and the suffix. buildBooleanMessage instead takes the
        // prefix, the suffix and then the value last.
        CoroutineAndStringHelpers.logWithPlayer(this, ViewUtils.buildIntMessage(srMode, "target setSRMode, srMode:", ", player:"), TAG);
        this.vodPlayer.setSuperResolution(srMode);
    }

    @Override
    public void replay() {
        // Forwarded without any log line, so a replay leaves no trace from this layer.
        this.vodPlayer.replay();
    }

    @Override
    public PlayerInfo getStatus() {
        // Not logged, unlike most getters here, so it can be polled without adding log output.
        return this.vodPlayer.getStatus();
    }

    @Override
    public void deselectTrack(int i) {
        CoroutineAndStringHelpers.logWithPlayer(this, ViewUtils.buildIntMessage(i, "target deselectTrack:", ", player:"), TAG);
        this.vodPlayer.deselectTrack(i);
    }

    @Override
    public void detachTRTC() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target detachTRTC, player:"), TAG);
        this.vodPlayer.detachTRTC();
    }

    @Override
    public void retain() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target retainPlayer, player:"), TAG);
        // The log label reads retainPlayer, not retain.
        this.vodPlayer.retain();
    }

    @Override
    public boolean enableHardwareDecode(boolean enable) {
        // The boolean returned by the wrapped player is passed back unchanged; this layer adds no
        // check of its own.
        CoroutineAndStringHelpers.logWithPlayer(this, EventCodeKt.buildBooleanMessage("target enableHardwareDecode:", ", player:", enable), TAG);
        return this.vodPlayer.enableHardwareDecode(enable);
    }

    @Override
    public List<TXTrackInfo> getAudioTrackInfo() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target getAudioTrackInfo, player:"), TAG);
        // The getters from here on build and emit a log message on every call. Polling one of
        // them, for example getCurrentPlayTime on a progress timer, therefore writes one log line
        // per poll.
        return this.vodPlayer.getAudioTrackInfo();
    }

    @Override
    public int getBitrateIndex() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target getBitrateIndex, player:"), TAG);
        return this.vodPlayer.getBitrateIndex();
    }

    @Override
    public float getBufferDuration() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target getBufferDuration, player:"), TAG);
        return this.vodPlayer.getBufferDuration();
    }

    @Override
    public TXVodPlayConfig getConfig() {
        // Returns the wrapped player's config without logging, so reading it leaves no log line.
        return this.vodPlayer.getConfig();
    }

    @Override
    public float getCurrentPlayTime() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target getCurrentPlayTime, player:"), TAG);
        return this.vodPlayer.getCurrentPlayTime();
    }

    @Override
    public float getCurrentPlaybackTime() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target getCurrentPlaybackTime, player:"), TAG);
        return this.vodPlayer.getCurrentPlaybackTime();
    }

    @Override
    public float getDuration() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target getDuration, player:"), TAG);
        return this.vodPlayer.getDuration();
    }

    @Override
    public int getHeight() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target getHeight, player:"), TAG);
        return this.vodPlayer.getHeight();
    }

    @Override
    public float getPlayableDuration() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target getPlayableDuration, player:"), TAG);
        return this.vodPlayer.getPlayableDuration();
    }

    @Override
    public int getRenderMode() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target getRenderMode, player:"), TAG);
        return this.vodPlayer.getRenderMode();
    }

    @Override
    public List<TXTrackInfo> getSubtitleTrackInfo() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target getSubtitleTrackInfo, player:"), TAG);
        return this.vodPlayer.getSubtitleTrackInfo();
    }

    @Override
    public List<TUIPlayerBitrateItem> getSupportResolution() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target getSupportResolution, player:"), TAG);
        return this.vodPlayer.getSupportResolution();
    }

    @Override
    public TXVodPlayer getVodPlayer() {
        // Hands out the underlying TXVodPlayer without logging. Calls a caller makes on that
        // object go straight to it and never pass through this delegate's logging.
        return this.vodPlayer.getVodPlayer();
    }

    @Override
    public int getWidth() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target getWidth, player:"), TAG);
        return this.vodPlayer.getWidth();
    }

    @Override
    public boolean isLoop() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target isLoop, player:"), TAG);
        return this.vodPlayer.isLoop();
    }

    @Override
    public boolean isPlaying() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target isPlaying, player:"), TAG);
        return this.vodPlayer.isPlaying();
    }

    @Override
    public void onGlobalResolutionChanged(long l) {
        // Global resolution and VOD config notifications are forwarded silently. Neither leaves a
        // log line from this class.
        this.vodPlayer.onGlobalResolutionChanged(l);
    }

    @Override
    public void onVodConfigChanged(VodConfig vodConfig) {
        this.vodPlayer.onVodConfigChanged(vodConfig);
    }

    @Override
    public void pause() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target pause, player:"), TAG);
        this.vodPlayer.pause();
    }

    @Override
    public void prePlay(TUIVideoSource model) {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target prePlay, player:"), TAG);
        // Logs only the call name; the model is forwarded but not written to the log, unlike
        // startPlay, which logs it.
        this.vodPlayer.prePlay(model);
    }

    @Override
    public void removePlayerObserver(TUIVodObserver observer) {
        // Removal is forwarded as is. What happens for an observer that was never added, or for
        // null, depends on the wrapped player.
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target removePlayerObserver, observer:").append(observer).append(", player:"), TAG);
        this.vodPlayer.removePlayerObserver(observer);
    }

    @Override
    public void resetPlayer() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target resetPlayer, player:"), TAG);
        this.vodPlayer.resetPlayer();
    }

    @Override
    public void resumePlay() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target resumePlay, player:"), TAG);
        this.vodPlayer.resumePlay();
    }

    @Override
    public void seekTo(float time) {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target seekTo,time:").append(time).append(", player:"), TAG);
        // The time is appended as a float, so the log line shows the exact seek target that was
        // forwarded.
        this.vodPlayer.seekTo(time);
    }

    @Override
    public void selectTrack(int i) {
        CoroutineAndStringHelpers.logWithPlayer(this, ViewUtils.buildIntMessage(i, "target selectTrack:", ", player:"), TAG);
        this.vodPlayer.selectTrack(i);
    }

    @Override
    public void setAudioNormalization(float value) {
        // Logged through TUIPlayerLog.v rather than logWithPlayer, and the message has no ",
        // player:" suffix and is not given the delegate, so this line cannot be tied to a player
        // the way the others can.
        TUIPlayerLog.v(TAG, "target setAudioNormalization, value: " + value);
        this.vodPlayer.setAudioNormalization(value);
    }

    @Override
    public void setAudioPlayoutVolume(int volume) {
        CoroutineAndStringHelpers.logWithPlayer(this, ViewUtils.buildIntMessage(volume, "target setAudioPlayoutVolume:", ", player:"), TAG);
        this.vodPlayer.setAudioPlayoutVolume(volume);
    }

    @Override
    public void setBitrateIndex(int index) {
        // The index is forwarded without range checking here; any bounds handling happens in the
        // wrapped player.
        CoroutineAndStringHelpers.logWithPlayer(this, ViewUtils.buildIntMessage(index, "target setBitrateIndex index:", ", player:"), TAG);
        this.vodPlayer.setBitrateIndex(index);
    }

    @Override
    public void setConfig(TXVodPlayConfig config) {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target setConfig, config:").append(config).append(", player:"), TAG);
        this.vodPlayer.setConfig(config);
    }

    @Override
    public void setDisplayView(TUIVideoRenderView videoRenderView) {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target setDisplayView:").append(videoRenderView).append(", player:"), TAG);
        // The render view is appended to the log message before forwarding, so the logged value is
        // whatever its toString yields.
        this.vodPlayer.setDisplayView(videoRenderView);
    }

    @Override
    public void setLoop(boolean isLoop) {
        CoroutineAndStringHelpers.logWithPlayer(this, EventCodeKt.buildBooleanMessage("target setLoop isLoop:", ", player:", isLoop), TAG);
        this.vodPlayer.setLoop(isLoop);
    }

    @Override
    public void setMirror(boolean isMirror) {
        CoroutineAndStringHelpers.logWithPlayer(this, EventCodeKt.buildBooleanMessage("target setMirror:", ", player:", isMirror), TAG);
        this.vodPlayer.setMirror(isMirror);
    }

    @Override
    public void setMute(boolean isMute) {
        CoroutineAndStringHelpers.logWithPlayer(this, EventCodeKt.buildBooleanMessage("target setMute:", ", player:", isMute), TAG);
        this.vodPlayer.setMute(isMute);
    }

    @Override
    public void setRate(float rate) {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target setRate:").append(rate).append(", player:"), TAG);
        // The rate is forwarded as given; this layer does not clamp or validate it.
        this.vodPlayer.setRate(rate);
    }

    @Override
    public void setRenderMode(int renderMode) {
        CoroutineAndStringHelpers.logWithPlayer(this, ViewUtils.buildIntMessage(renderMode, "target setRenderMode, renderMode:", ", player:"), TAG);
        this.vodPlayer.setRenderMode(renderMode);
    }

    @Override
    public void setRenderRotation(int rotation) {
        CoroutineAndStringHelpers.logWithPlayer(this, ViewUtils.buildIntMessage(rotation, "target setRenderRotation:", ", player:"), TAG);
        this.vodPlayer.setRenderRotation(rotation);
    }

    @Override
    public boolean setRequestAudioFocus(boolean enable) {
        CoroutineAndStringHelpers.logWithPlayer(this, EventCodeKt.buildBooleanMessage("target setRequestAudioFocus:", ", player:", enable), TAG);
        // The result comes from the wrapped player and is returned unchanged.
        return this.vodPlayer.setRequestAudioFocus(enable);
    }

    @Override
    public void setStartTime(float startTime) {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target setStartTime, startTime:").append(startTime).append(", player:"), TAG);
        this.vodPlayer.setStartTime(startTime);
    }

    @Override
    public void setStringOption(String key, Object value) {
        // Only the call name is logged; neither the key nor the value appears in the message.
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target setStringOption, player:"), TAG);
        this.vodPlayer.setStringOption(key, value);
    }

    @Override
    public void setSubtitleStyle(TXSubtitleRenderModel model) {
        // Like setAudioNormalization, this bypasses logWithPlayer and logs through TUIPlayerLog.v
        // without the player suffix.
        TUIPlayerLog.v(TAG, "target setSubtitleStyle, renderModel: " + model);
        this.vodPlayer.setSubtitleStyle(model);
    }

    @Override
    public void setSubtitleView(TXSubtitleView subtitleView) {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target setSubtitleView, player:"), TAG);
        this.vodPlayer.setSubtitleView(subtitleView);
    }

    @Override
    public void setSurface(Surface surface) {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target setSurface, player:"), TAG);
        // The surface is forwarded, but it is not included in the log message.
        this.vodPlayer.setSurface(surface);
    }

    @Override
    public void setToken(String token) {
        CoroutineAndStringHelpers.logWithPlayer(this, ApiUtils.buildMessage("target setToken:", token, ", player:"), TAG);
        this.vodPlayer.setToken(token);
    }

    @Override
    public void setVodSubtitleDataListener(ITXVodPlayListener.ITXVodSubtitleDataListener listener) {
        CoroutineAndStringHelpers.logWithPlayer(this,
                new StringBuilder("target setVodSubtitleDataListener,listener:").append(listener).append(",player:"), TAG);
        this.vodPlayer.setVodSubtitleDataListener(listener);
    }

    @Override
    public void snapshot(TXLivePlayer.ITXSnapshotListener listener) {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target snapshot, player:"), TAG);
        // The listener is passed through, and the snapshot result reaches it through the wrapped
        // player, not through this delegate.
        this.vodPlayer.snapshot(listener);
    }

    @Override
    public void startPlay(TUIVideoSource model) {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target startPlay model:").append(model).append(", player:"), TAG);
        // The video source is included in the log message, so the line shows the source being
        // started.
        this.vodPlayer.startPlay(model);
    }

    @Override
    public void stop(boolean isNeedClear) {
        // This overload logs the flag under the label needClearLastImg and forwards to the
        // one-argument stop. The no-argument stop below logs as "default stop" and forwards to the
        // no-argument overload, so each overload reaches its own counterpart.
        CoroutineAndStringHelpers.logWithPlayer(this, EventCodeKt.buildBooleanMessage("target stop, needClearLastImg:", ", player:", isNeedClear), TAG);
        this.vodPlayer.stop(isNeedClear);
    }

    @Override
    public void switchResolution(long resolution) {
        // Uses ApiUtils.buildLongMessage because the resolution is a long; it takes the value
        // first, then the prefix and the suffix, like buildIntMessage.
        CoroutineAndStringHelpers.logWithPlayer(this, ApiUtils.buildLongMessage(resolution, "target switchResolution, resolution:", ", player:"), TAG);
        this.vodPlayer.switchResolution(resolution);
    }

    @Override
    public PlayerState getResumePoint() {
        // Returns the wrapped player's resume state without logging; the delegate neither caches
        // nor alters it.
        return this.vodPlayer.getResumePoint();
    }

    @Override
    public void stop() {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target default stop, player:"), TAG);
        this.vodPlayer.stop();
    }

    @Override
    public void setCallback(NetStatusDispatcher statusHolder) {
        // The log label says setNetStatusHolder, while the method is setCallback.
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target setNetStatusHolder, player:"), TAG);
        this.vodPlayer.setCallback(statusHolder);
    }

    @Override
    public void setResolutionListener(ResolutionSelector resolutionSelector) {
        // The log label says setResolutionSelector, while the method is setResolutionListener.
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target setResolutionSelector, player:"), TAG);
        this.vodPlayer.setResolutionListener(resolutionSelector);
    }

    @Override
    public void setSourceProvider(PlaySourceHelper fileHandler) {
        // The log label says setFileHandler, while the method is setSourceProvider.
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target setFileHandler, player:"), TAG);
        this.vodPlayer.setSourceProvider(fileHandler);
    }

    @Override
    public void setRetryCount(int maxRetryCount) {
        // The log label says setMaxRetryCount; the count is forwarded without any bounds check at
        // this layer.
        CoroutineAndStringHelpers.logWithPlayer(this, ViewUtils.buildIntMessage(maxRetryCount, "target setMaxRetryCount:", ", player:"), TAG);
        this.vodPlayer.setRetryCount(maxRetryCount);
    }

    @Override
    public void checkPrePlay(TUIVideoSource model) {
        CoroutineAndStringHelpers.logWithPlayer(this, new StringBuilder("target checkPrePlay, player:"), TAG);
        // Logs only the call name; the model is forwarded but not logged.
        this.vodPlayer.checkPrePlay(model);
    }

    @Override
    public void prePlayCurrent() {
        // Forwarded silently, with no log line, unlike prePlay and checkPrePlay above.
        this.vodPlayer.prePlayCurrent();
    }
}
