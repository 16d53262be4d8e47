/*
 * Stand-in for the Tencent LiteAV live player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * V2TXLivePlayer: the live player's calls.
 */
package com.tencent.live2;

import android.view.SurfaceView;
import android.view.TextureView;

import java.util.ArrayList;

public abstract class V2TXLivePlayer {
    public abstract int startLivePlay(String url);

    public abstract int stopPlay();

    public abstract int pauseAudio();

    public abstract int resumeAudio();

    public abstract int pauseVideo();

    public abstract int resumeVideo();

    public abstract int setRenderView(TextureView view);

    public abstract int setRenderView(SurfaceView view);

    public abstract int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode);

    public abstract int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation);

    public abstract int setCacheParams(float minTime, float maxTime);

    public abstract int setPlayoutVolume(int volume);

    public abstract int enableVolumeEvaluation(int intervalMs);

    public abstract int enableReceiveSeiMessage(boolean enable, int payloadType);

    public abstract int snapshot();

    public abstract int switchStream(String url);

    public abstract ArrayList<V2TXLiveDef.V2TXLiveStreamInfo> getStreamList();

    public abstract int setProperty(String key, Object value);

    public abstract void showDebugView(boolean isShow);

    public abstract int startLocalRecording(V2TXLiveDef.V2TXLiveLocalRecordingParams params);

    public abstract void stopLocalRecording();

    public abstract int isPlaying();
}
