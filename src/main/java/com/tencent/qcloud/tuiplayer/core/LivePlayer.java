/*
 * Wraps one LivePlayerImpl and forwards every ITUILivePlayer, reuse-handler, live-config and
 * auto-play call to it, so all player state and any rule on call order live in that
 * implementation. Most forwarded calls first write a log line through ApiUtils.logWithTarget under
 * the TAG, passing this wrapper along with a message built from the call's name and arguments. The
 * plain getters getConfig, getLivePlayer and getRenderMode, and onLiveConfigChanged, pass straight
 * through without logging. Return values from the implementation are handed back unchanged.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.content.Context;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlayerLiveConfig;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUILivePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.TUILiveObserver;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;
import com.tencent.qcloud.tuiplayer.core.engine.ITUIPlayerReuseHandler;

import java.util.ArrayList;

import unnamed.ApiUtils;
import unnamed.CoroutineAndStringHelpers;
import unnamed.EventCodeKt;

public class LivePlayer extends V2TXLivePlayerObserver implements ITUIPlayerReuseHandler, LiveConfigListener, ITUILivePlayer,
        AutoPlayController {
    private static final String TAG = "TUILivePlayerDelegate";

    /**
     * The only state this wrapper holds; it is created once in the constructor and every later
     * call is routed to it.
     */
    private final LivePlayerImpl player;

    /**
     * The context and cacheKey go to the implementation unchanged; this class keeps neither of
     * them.
     */
    public LivePlayer(Context context, String cacheKey) {
        player = new LivePlayerImpl(context, cacheKey);
    }

    /**
     * Logs the dispatcher it receives and then hands it to the implementation, which owns all
     * net-status reporting.
     */
    @Override
    public void setCallback(NetStatusDispatcher statusHolder) {
        ApiUtils.logWithTarget(this, new StringBuilder("target setNetStatusHolder:").append(statusHolder).append(", player:"), TAG);
        player.setCallback(statusHolder);
    }

    @Override
    public void addLiveObserver(TUILiveObserver observer) {
        ApiUtils.logWithTarget(this, new StringBuilder("target stop, addLiveObserver:").append(observer).append(", player:"), TAG);
        player.addLiveObserver(observer);
    }

    /**
     * The int result comes straight from the implementation, and the log records both the enable
     * flag and the payload type.
     */
    @Override
    public int enableReceiveSeiMessage(boolean enable, int payLoadType) {
        ApiUtils.logWithTarget(this, new StringBuilder("target enableReceiveSeiMessage enable:").append(enable).append(",payloadType:")
                .append(payLoadType).append(", player:"), TAG);
        return player.enableReceiveSeiMessage(enable,payLoadType);
    }

    @Override
    public int enableVolumeEvaluation(int intervalMs) {
        // EventCodeKt.concatInt builds the log text from the interval and the two fixed strings,
        // so the interval shows up in the log.
        ApiUtils.logWithTarget(this, EventCodeKt.concatInt(intervalMs, "target enableVolumeEvaluation,value:", ",player:"), TAG);
        return player.enableVolumeEvaluation(intervalMs);
    }

    @Override
    public TUIPlayerLiveConfig getConfig() {
        return player.getConfig();
    }

    @Override
    public V2TXLivePlayer getLivePlayer() {
        return player.getLivePlayer();
    }

    @Override
    public int getRenderMode() {
        return player.getRenderMode();
    }

    @Override
    public ArrayList<V2TXLiveDef.V2TXLiveStreamInfo> getStreamList() {
        // The call runs before the log, so the log can show the list that was returned; the same
        // list object is then given back to the caller.
        ArrayList<V2TXLiveDef.V2TXLiveStreamInfo> list = player.getStreamList();
        ApiUtils.logWithTarget(this, new StringBuilder("target getStreamList,data:").append(list).append(",player:"), TAG);
        return list;
    }

    @Override
    public boolean isPlaying() {
        // The log is written before the state is read, so it records only that the query happened,
        // not its result.
        ApiUtils.logWithTarget(this, new StringBuilder("target isPlaying, player:"), TAG);
        return player.isPlaying();
    }

    @Override
    public void onLiveConfigChanged(VodConfig currentStrategy) {
        // Passes the strategy through with no log line, unlike most methods in this wrapper.
        player.onLiveConfigChanged(currentStrategy);
    }

    @Override
    public void pause() {
        ApiUtils.logWithTarget(this, new StringBuilder("target pause, player:"), TAG);
        player.pause();
    }

    @Override
    public void prePlay(TUILiveSource liveSource) {
        ApiUtils.logWithTarget(this, new StringBuilder("target prePlay, player:"), TAG);
        player.prePlay(liveSource);
    }

    @Override
    public void removeLiveObserver(TUILiveObserver observer) {
        ApiUtils.logWithTarget(this, new StringBuilder("target stop, removeLiveObserver:").append(observer).append(", player:"), TAG);
        player.removeLiveObserver(observer);
    }

    @Override
    public void resetPlayer() {
        ApiUtils.logWithTarget(this, new StringBuilder("target resetPlayer, player:"), TAG);
        player.resetPlayer();
    }

    @Override
    public void resumePlay() {
        ApiUtils.logWithTarget(this, new StringBuilder("target resumePlay, player:"), TAG);
        player.resumePlay();
    }

    @Override
    public void setConfig(TUIPlayerLiveConfig config) {
        ApiUtils.logWithTarget(this, new StringBuilder("target setConfig:").append(config).append(", player:"), TAG);
        player.setConfig(config);
    }

    @Override
    public void setDisplayView(TUIVideoRenderView view) {
        ApiUtils.logWithTarget(this, new StringBuilder("target setDisplayView:").append(view).append(", player:"), TAG);
        player.setDisplayView(view);
    }

    @Override
    public void setMute(boolean mute) {
        // CoroutineAndStringHelpers.concatBoolean builds the log text with the mute flag placed
        // between the two fixed strings.
        ApiUtils.logWithTarget(this, CoroutineAndStringHelpers.concatBoolean("target setMute:", ", player:", mute), TAG);
        player.setMute(mute);
    }

    @Override
    public int setPlayoutVolume(int volume) {
        ApiUtils.logWithTarget(this, EventCodeKt.concatInt(volume, "target setPlayoutVolume,volume:", ",player:"), TAG);
        // The implementation's return code is passed back unchanged, and the requested volume
        // appears in the log.
        return player.setPlayoutVolume(volume);
    }

    @Override
    public int setProperty(String key, Object value) {
        // Logs both the key and the value, so any value passed here ends up in the log as text.
        ApiUtils.logWithTarget(this,
                new StringBuilder("target setProperty key:").append(key).append(",value:").append(value).append(", player:"), TAG);
        return player.setProperty(key, value);
    }

    @Override
    public void setRenderMode(int mode) {
        ApiUtils.logWithTarget(this, EventCodeKt.concatInt(mode, "target setRenderMode:", ", player:"), TAG);
        player.setRenderMode(mode);
    }

    /**
     * The rotation is appended to the log text through its string form.
     */
    @Override
    public int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation) {
        ApiUtils.logWithTarget(this, new StringBuilder("target setRenderRotation,rotation:").append(rotation).append(",player:"), TAG);
        return player.setRenderRotation(rotation);
    }

    @Override
    public void showDebugView(boolean isShow) {
        ApiUtils.logWithTarget(this, CoroutineAndStringHelpers.concatBoolean("target showDebugView,isShow:", ",player:", isShow), TAG);
        player.showDebugView(isShow);
    }

    @Override
    public int snapshot() {
        ApiUtils.logWithTarget(this, new StringBuilder("target snapshot, player:"), TAG);
        // The return code comes from the implementation; this wrapper does not capture the image
        // itself.
        return player.snapshot();
    }

    @Override
    public int startLocalRecording(V2TXLiveDef.V2TXLiveLocalRecordingParams params) {
        ApiUtils.logWithTarget(this, new StringBuilder("target startLocalRecording,params:").append(params).append(",player:"), TAG);
        return player.startLocalRecording(params);
    }

    @Override
    public void startPlay(TUILiveSource liveSource) {
        ApiUtils.logWithTarget(this, new StringBuilder("target startPlay model:").append(liveSource).append(", player:"), TAG);
        player.startPlay(liveSource);
    }

    /**
     * Overload that takes a flag, logged as whether to clear the last image; the flag is handed to
     * the implementation unchanged.
     */
    @Override
    public void stop(boolean isNeedClear) {
        ApiUtils.logWithTarget(this, CoroutineAndStringHelpers.concatBoolean("target stop, needClearLastImg:", ", player:", isNeedClear), TAG);
        player.stop(isNeedClear);
    }

    /**
     * The no-argument overload goes to the implementation's own no-argument stop, so any default
     * clearing behaviour is decided there.
     */
    @Override
    public void stop() {
        ApiUtils.logWithTarget(this, new StringBuilder("target default stop, player:"), TAG);
        player.stop();
    }

    @Override
    public void stopLocalRecording() {
        ApiUtils.logWithTarget(this, new StringBuilder("target stopLocalRecording, player:"), TAG);
        player.stopLocalRecording();
    }

    @Override
    public int switchStream(TUILiveSource liveSource) {
        ApiUtils.logWithTarget(this, new StringBuilder("target switchStream,model:").append(liveSource).append(",player:"), TAG);
        // The implementation's return code is passed back, and the new source is logged before the
        // switch.
        return player.switchStream(liveSource);
    }

    @Override
    public void preload(TUILiveSource liveSource) {
        // The log text names the call "checkPrePlay" even though the method is preload.
        ApiUtils.logWithTarget(this, new StringBuilder("target checkPrePlay, player:"), TAG);
        // Forwards to the implementation's preload, not to prePlay, even though both take the same
        // live source.
        player.preload(liveSource);
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        // Logged as "setAutoPlayOnce": a false value holds only the next start on its first frame.
        ApiUtils.logWithTarget(this, CoroutineAndStringHelpers.concatBoolean("called setAutoPlayOnce isAutoPlay:", ", player:", isAutoPlay),
                TAG);
        player.setAutoPlay(isAutoPlay);
    }
}
