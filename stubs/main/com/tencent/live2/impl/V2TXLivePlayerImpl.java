/*
 * Stand-in for the Tencent LiteAV live player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * V2TXLivePlayerImpl: plays one live URL. It decodes nothing; after startLivePlay it reports, on
 * the main looper, onConnected and then the first video frame (onVideoPlaying with firstPlay).
 */
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;

import java.util.ArrayList;

/**
 * Each startLivePlay or stopPlay raises session, so a callback posted for an earlier start sees
 * its captured number go stale and sends nothing; the pause and resume calls only set flags, which
 * the getters report.
 */
public class V2TXLivePlayerImpl extends V2TXLivePlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private V2TXLivePlayerObserver observer;
    private String url;
    private boolean playing;
    private boolean audioPaused;
    private boolean videoPaused;
    private int session;

    public V2TXLivePlayerImpl(Context context) {
    }

    public void setObserver(V2TXLivePlayerObserver observer) { this.observer = observer; }

    @Override
    public int startLivePlay(String url) {
        if (url == null || url.isEmpty()) {
            return -2;
        }
        stopPlay();
        this.url = url;
        final int s = session;
        main.post(() -> {
            if (s != session || observer == null) {
                return;
            }
            observer.onConnected(this, new Bundle());
            playing = true;
            observer.onVideoPlaying(this, true, new Bundle());
        });
        return 0;
    }

    public String getUrl() { return url; }

    @Override
    public int stopPlay() {
        session++;
        playing = false;
        return 0;
    }

    @Override
    public int pauseAudio() { audioPaused = true; return 0; }

    @Override
    public int resumeAudio() { audioPaused = false; return 0; }

    @Override
    public int pauseVideo() { videoPaused = true; return 0; }

    @Override
    public int resumeVideo() { videoPaused = false; return 0; }

    public boolean isAudioPaused() { return audioPaused; }

    public boolean isVideoPaused() { return videoPaused; }

    @Override
    public int setRenderView(TextureView view) { return 0; }

    @Override
    public int setRenderView(SurfaceView view) { return 0; }

    @Override
    public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) { return 0; }

    @Override
    public int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation) { return 0; }

    @Override
    public int setCacheParams(float minTime, float maxTime) { return 0; }

    @Override
    public int setPlayoutVolume(int volume) { return 0; }

    @Override
    public int enableVolumeEvaluation(int intervalMs) { return 0; }

    @Override
    public int enableReceiveSeiMessage(boolean enable, int payloadType) { return 0; }

    /**
     * Always fails here and never calls onSnapshotComplete; the SDK captures the current frame and
     * delivers it through that callback.
     */
    @Override
    public int snapshot() { return -1; }

    @Override
    public int switchStream(String url) {
        this.url = url;
        return 0;
    }

    @Override
    public ArrayList<V2TXLiveDef.V2TXLiveStreamInfo> getStreamList() { return new ArrayList<>(); }

    @Override
    public int setProperty(String key, Object value) { return 0; }

    @Override
    public void showDebugView(boolean isShow) { }

    @Override
    public int startLocalRecording(V2TXLiveDef.V2TXLiveLocalRecordingParams params) { return -1; }

    @Override
    public void stopLocalRecording() { }

    @Override
    public int isPlaying() { return playing ? 1 : 0; }
}
