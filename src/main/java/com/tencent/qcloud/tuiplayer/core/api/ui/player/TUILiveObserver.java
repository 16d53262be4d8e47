/*
 * Callbacks of a live player. Most carry the ITUILivePlayer that raised them, so one observer
 * added to several players can tell the players apart; onPlayPause and onPlayStop carry no player.
 * It extends ITUIBasePlayerObserver, so it can be registered through
 * TUIPlayerController.addPlayerObserver as well as ITUILivePlayer.addLiveObserver.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.player;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.qcloud.tuiplayer.core.player.ITUIBasePlayerObserver;

/**
 * Events of a live player.
 */
public interface TUILiveObserver extends ITUIBasePlayerObserver {
    /**
     * Errors and warnings both carry the engine's code, message and an extra Bundle.
     */
    void onError(ITUILivePlayer player, int code, String msg, Bundle extraInfo);

    void onWarning(ITUILivePlayer player, int code, String msg, Bundle extraInfo);

    void onConnected(ITUILivePlayer player, Bundle extraInfo);

    void onVideoPlaying(ITUILivePlayer player, boolean firstPlay, Bundle extraInfo);

    void onAudioPlaying(ITUILivePlayer player, boolean firstPlay, Bundle extraInfo);

    void onVideoLoading(ITUILivePlayer player, Bundle extraInfo);

    void onAudioLoading(ITUILivePlayer player, Bundle extraInfo);

    void onPlayPause();

    void onPlayStop();

    void onVideoResolutionChanged(ITUILivePlayer player, int width, int height);

    void onPlayoutVolumeUpdate(ITUILivePlayer player, int volume);

    void onStatisticsUpdate(ITUILivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics);

    /**
     * Delivers the image for ITUILivePlayer.snapshot, whose int return is only the result code of
     * the request.
     */
    void onSnapshotComplete(ITUILivePlayer player, Bitmap image);

    void onRenderVideoFrame(ITUILivePlayer player, V2TXLiveDef.V2TXLiveVideoFrame videoFrame);

    void onPlayoutAudioFrame(ITUILivePlayer player, V2TXLiveDef.V2TXLiveAudioFrame audioFrame);

    /**
     * The payload type matches the one given to enableReceiveSeiMessage, and the data arrives as
     * raw bytes.
     */
    void onReceiveSeiMessage(ITUILivePlayer player, int payloadType, byte[] data);

    /**
     * Reports the url switched to and a result code after switchStream.
     */
    void onStreamSwitched(ITUILivePlayer player, String url, int code);

    /**
     * The three recording callbacks follow one recording session: begin, progress in milliseconds,
     * and completion, each with the storage path.
     */
    void onLocalRecordBegin(ITUILivePlayer player, int code, String storagePath);

    void onLocalRecording(ITUILivePlayer player, long durationMs, String storagePath);

    void onLocalRecordComplete(ITUILivePlayer player, int code, String storagePath);
}
