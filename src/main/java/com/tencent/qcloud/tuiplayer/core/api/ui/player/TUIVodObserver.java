/*
 * Callbacks of a VOD player. Unlike TUILiveObserver, only onPlayEvent passes the ITUIVodPlayer, so
 * an observer shared by several players cannot otherwise tell them apart. It extends
 * ITUIBasePlayerObserver, so TUIPlayerController.addPlayerObserver can also register it.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.player;

import android.os.Bundle;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.player.ITUIBasePlayerObserver;
import com.tencent.rtmp.TXTrackInfo;

import java.util.List;

/**
 * Events of a VOD player.
 */
public interface TUIVodObserver extends ITUIBasePlayerObserver {
    void onPlayPrepare();

    void onPlayBegin();

    void onPlayPause();

    void onPlayStop();

    void onPlayLoading();

    void onPlayLoadingEnd();

    void onPlayEnd();

    void onError(int errorCode, String errorMsg, Bundle extraInfo);

    void onPlayEvent(ITUIVodPlayer player, int event, Bundle param);

    /**
     * All three values are longs.
     */
    void onPlayProgress(long current, long duration, long playable);

    void onSeek(float position);

    void onRcvFirstIframe();

    void onFirstFrameRendered();

    void onRetryConnect(int retryCount, Bundle extraInfo);

    /**
     * Width and height arrive as longs, unlike the int getters of ITUIVodPlayer.
     */
    void onResolutionChanged(long width, long height);

    void onRcvTrackInformation(List<TXTrackInfo> trackInfo);

    void onRcvAudioTrackInformation(List<TXTrackInfo> audioTrackList);

    void onRcvSubTitleTrackInformation(List<TXTrackInfo> subtitleTrackList);

    /**
     * Delivers the file details held in a TUIFileVideoInfo.
     */
    void onRecFileVideoInfo(TUIFileVideoInfo fileVideoInfo);
}
