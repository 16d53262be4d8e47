/*
 * Base for layers that react to on-demand video playback; every observer and view callback has an
 * empty default, so subclasses override only what they need. The video view, controller and player
 * are looked up on each call through mLayerManger rather than cached, so any of them is null while
 * the layer is not attached. Three final controller hooks register the layer as a player observer
 * on bind or player attach and remove it on unbind. They then hand off to the overridable
 * onControllerBind, onPlayerAttached and onControllerUnBind.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import android.os.Bundle;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.anno.TUIRenderModeParam;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.TUIVodObserver;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodViewListener;
import com.tencent.qcloud.tuiplayer.core.delegate.player.ITUIPlayerControllerApi;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.rtmp.TXTrackInfo;

import java.util.List;

public abstract class TUIVodLayer extends ITUILayer
        implements TUIVodViewListener, TUIVodObserver {

    private static final String TAG = "TUIVodLayer";

    /**
     * Casts the controller's player to ITUIVodPlayer, and returns null when there is no video view
     * or controller.
     */
    public ITUIVodPlayer getPlayer() {
        ITUIPlayerControllerApi controller = getPlayerController();
        if (controller != null) {
            return (ITUIVodPlayer) controller.getPlayer();
        }
        return null;
    }

    public TUIPlayerController getPlayerController() {
        TUIBaseVideoView videoView = getVideoView();
        if (videoView != null) {
            return videoView.getController();
        }
        return null;
    }

    /**
     * Falls back in order: the current player's mode, then the layer manager strategy's mode, then
     * 1 when neither exists.
     */
    @TUIRenderModeParam
    public int getRenderMode() {
        if (getPlayer() != null) {
            return getPlayer().getRenderMode();
        } else if (this.mLayerManger != null) {
            return this.mLayerManger.getStrategy().getRenderMode();
        }
        return 1;
    }

    public TUIBaseVideoView getVideoView() {
        if (this.mLayerManger != null) {
            return this.mLayerManger.getVideoView();
        }
        return null;
    }

    @Override
    public void onBindData(TUIVideoSource data) {

    }

    public void onControllerBind(TUIPlayerController controller) {
    }

    public void onControllerUnBind(TUIPlayerController controller) {
    }

    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {

    }

    @Override
    public void onExtInfoChanged(TUIVideoSource data) {

    }

    @Override
    public void onFirstFrameRendered() {

    }

    @Override
    public void onPlayBegin() {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onPlayEvent(ITUIVodPlayer vodPlayer, int event, Bundle param) {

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
    public void onPlayProgress(long curPlayPts, long duration, long playableDuration) {

    }

    @Override
    public void onPlayStop() {

    }

    public void onPlayerAttached(ITUIVodPlayer player) {

    }

    /**
     * Marked final so subclasses cannot skip the observer registration; they override
     * onControllerBind instead, which runs after registration.
     */
    @Override
    public final void onPlayerControllerBind(TUIPlayerController controller) {
        TUIPlayerLog.v(TAG, "onPlayerControllerBind,tag:" + tag());
        controller.addPlayerObserver(this);
        onControllerBind(controller);
    }

    /**
     * Registers the observer here as well as on bind, then passes the controller's player, cast to
     * ITUIVodPlayer, to onPlayerAttached.
     */
    @Override
    public final void onControllerPlayerAttached(TUIPlayerController controller) {
        TUIPlayerLog.v(TAG, "onPlayerStartPrePlay,tag:" + tag());
        controller.addPlayerObserver(this);
        onPlayerAttached((ITUIVodPlayer) controller.getPlayer());
    }

    /**
     * The observer is removed before onControllerUnBind runs.
     */
    @Override
    public final void onPlayerControllerUnBind(TUIPlayerController controller) {
        TUIPlayerLog.v(TAG, "onPlayerControllerUnBind,tag:" + tag());
        controller.removePlayerObserver(this);
        onControllerUnBind(controller);
    }

    @Override
    public void onRcvAudioTrackInformation(List<TXTrackInfo> audioInfo) {

    }

    @Override
    public void onRcvFirstIframe() {

    }

    @Override
    public void onRcvSubTitleTrackInformation(List<TXTrackInfo> subTitleTrackInfo) {

    }

    @Override
    @Deprecated
    public void onRcvTrackInformation(List<TXTrackInfo> trackInfo) {

    }

    @Override
    public void onRecFileVideoInfo(TUIFileVideoInfo videoInfo) {

    }

    @Override
    public void onResolutionChanged(long oldWidth, long oldHeight) {

    }

    @Override
    public void onRetryConnect(int retryCode, Bundle extraInfo) {

    }

    @Override
    public void onSeek(float progress) {

    }


}
