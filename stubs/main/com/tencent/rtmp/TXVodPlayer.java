/*
 * Stand-in for the Tencent LiteAV player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * TXVodPlayer: plays one source and reports, on the main looper, the events the player code
 * listens for in this order: 2013 prepared, 2004 playing, 2005 progress (every progress interval
 * of its config), then 2006 end, or 6001 and a restart when looping. It decodes nothing: every
 * source lasts durationMs (DEFAULT_DURATION_MS unless set) at WIDTH x HEIGHT. Without autoplay it
 * stops after "prepared" until resume(). pause() stops the progress, stopPlay() ends all.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tencent.liteav.txcplayer.model.TXSubtitleRenderModel;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.ui.TXSubtitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every stopPlay, including the one each start makes, raises session, so each posted callback
 * drops itself once its session is stale; progress moves by interval times rate per tick, so
 * 10,000 ms at a 500 ms interval and rate 1 gives 20 progress events and then the end event.
 */
public class TXVodPlayer {
    public static final int DEFAULT_DURATION_MS = 10_000;
    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private boolean autoPlay = true;
    private boolean loop;
    private boolean mute;
    private float rate = 1.0f;
    private float startTimeS;
    private int durationMs = DEFAULT_DURATION_MS;
    private String source;
    private boolean prepared;
    private boolean playing;
    private long positionMs;
    private int bitrateIndex = -1;
    private int session;
    private Surface surface;
    private float audioNormalization = -1;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) { this.listener = listener; }

    public void setConfig(TXVodPlayConfig config) { this.config = config; }

    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }

    public void setLoop(boolean loop) { this.loop = loop; }

    public boolean isLoop() { return loop; }

    public void setStartTime(float seconds) { this.startTimeS = seconds; }

    /** Length the stand-in gives every source. */
    public void setDurationMs(int durationMs) { this.durationMs = durationMs; }

    public String getPlayingSource() { return source; }

    public int startVodPlay(String url) {
        return start(url);
    }

    public int startVodPlay(TXPlayInfoParams params) {
        return start(params.getUrl() != null ? params.getUrl() : params.getFileId());
    }

    private int start(String what) {
        if (what == null || what.isEmpty()) {
            return -1;
        }
        stopPlay(false);
        source = what;
        positionMs = (long) (startTimeS * 1000);
        final int s = session;
        main.post(() -> {
            if (s != session) {
                return;
            }
            prepared = true;
            event(2013, "VOD_PLAY_EVT_VOD_PLAY_PREPARED", null);
            if (autoPlay) {
                begin();
            }
        });
        return 0;
    }

    private void begin() {
        playing = true;
        event(2004, "PLAY_EVT_PLAY_BEGIN", null);
        scheduleProgress(session);
    }

    private void scheduleProgress(final int s) {
        int interval = Math.max(1, config.getProgressInterval());
        main.postDelayed(() -> {
            if (s != session || !playing) {
                return;
            }
            positionMs = Math.min(durationMs, positionMs + (long) (interval * rate));
            Bundle b = new Bundle();
            b.putInt("EVT_PLAY_PROGRESS_MS", (int) positionMs);
            b.putInt("EVT_PLAY_DURATION_MS", durationMs);
            b.putInt("EVT_PLAYABLE_DURATION_MS", durationMs);
            event(2005, "PLAY_EVT_PLAY_PROGRESS", b);
            if (positionMs >= durationMs) {
                if (loop) {
                    positionMs = 0;
                    event(6001, "VOD_PLAY_EVT_LOOP_ONCE_COMPLETE", null);
                    scheduleProgress(s);
                } else {
                    playing = false;
                    event(2006, "PLAY_EVT_PLAY_END", null);
                }
            } else {
                scheduleProgress(s);
            }
        }, interval);
    }

    private void event(int code, String description, Bundle extra) {
        Bundle b = extra != null ? extra : new Bundle();
        b.putString("EVT_PLAY_DESCRIPTION", description);
        if (listener != null) {
            listener.onPlayEvent(this, code, b);
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        prepared = false;
        playing = false;
        positionMs = 0;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (prepared && !playing) {
            if (positionMs >= durationMs) {
                positionMs = 0;
            }
            begin();
        }
    }

    public void seek(float seconds) {
        positionMs = Math.max(0, Math.min(durationMs, (long) (seconds * 1000)));
    }

    public boolean isPlaying() { return playing; }

    public float getCurrentPlaybackTime() { return positionMs / 1000f; }

    public float getDuration() { return prepared ? durationMs / 1000f : 0f; }

    public float getPlayableDuration() { return getDuration(); }

    public float getBufferDuration() { return getDuration(); }

    public int getWidth() { return prepared ? WIDTH : 0; }

    public int getHeight() { return prepared ? HEIGHT : 0; }

    public void setSurface(Surface surface) { this.surface = surface; }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    /**
     * Empty, as is setMirror below; the SDK rotates and mirrors the rendered picture.
     */
    public void setRenderRotation(int rotation) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setMute(boolean mute) { this.mute = mute; }

    public boolean isMute() { return mute; }

    /**
     * Rate here only scales the simulated progress step; the SDK changes the real playback speed.
     */
    public void setRate(float rate) { this.rate = rate; }

    /**
     * Ignored here; the SDK sets the output volume.
     */
    public void setAudioPlayoutVolume(int volume) {
    }

    public boolean setRequestAudioFocus(boolean requestFocus) { return true; }

    public boolean enableHardwareDecode(boolean enable) { return enable; }

    public int getBitrateIndex() { return bitrateIndex; }

    public void setBitrateIndex(int index) { bitrateIndex = index; }

    /** One rendition: the stand-in's own size. */
    public List<TXBitrateItem> getSupportedBitrates() {
        List<TXBitrateItem> list = new ArrayList<>();
        TXBitrateItem item = new TXBitrateItem();
        item.index = 0;
        item.width = WIDTH;
        item.height = HEIGHT;
        item.bitrate = 1_000_000;
        list.add(item);
        return list;
    }

    public void selectTrack(int trackIndex) {
    }

    public void deselectTrack(int trackIndex) {
    }

    /**
     * Always empty here; the SDK lists the audio tracks of the loaded stream.
     */
    public List<TXTrackInfo> getAudioTrackInfo() { return new ArrayList<>(); }

    public List<TXTrackInfo> getSubtitleTrackInfo() { return new ArrayList<>(); }

    public void addSubtitleSource(String url, String name, String mimeType) {
    }

    public void setSubtitleStyle(TXSubtitleRenderModel model) {
    }

    public void setSubtitleView(TXSubtitleView view) {
    }

    public void setVodSubtitleDataListener(ITXVodPlayListener.ITXVodSubtitleDataListener listener) {
    }

    public void setStringOption(String key, Object value) {
    }

    public void setToken(String token) {
    }

    public void attachTRTC(Object trtcCloud) {
    }

    public void detachTRTC() {
    }

    public void setAudioNormalization(float value) { audioNormalization = value; }

    public float getAudioNormalization() { return audioNormalization; }
}
