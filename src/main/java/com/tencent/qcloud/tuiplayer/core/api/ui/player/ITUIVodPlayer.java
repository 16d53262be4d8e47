/*
 * Contract of a VOD player. It takes a TUIVideoSource through prePlay or startPlay and reports to
 * TUIVodObservers that are added and removed in pairs. Calls cover seeking, looping, rate and the
 * current, buffered and total times as floats. They also cover renditions, tracks, subtitles and
 * snapshots. getVodPlayer and getConfig expose the underlying TXVodPlayer and its TXVodPlayConfig
 * for settings these calls do not cover, and setSurface or setDisplayView choose where frames are
 * drawn.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.player;

import android.view.Surface;

import com.tencent.liteav.txcplayer.model.TXSubtitleRenderModel;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlayerBitrateItem;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXTrackInfo;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXSubtitleView;

import java.util.List;

/**
 * A VOD player: plays a TUIVideoSource and reports to TUIVodObservers.
 */
public interface ITUIVodPlayer extends ITUIBasePlayer {
    void addPlayerObserver(TUIVodObserver observer);

    void removePlayerObserver(TUIVodObserver observer);

    void prePlay(TUIVideoSource source);

    void startPlay(TUIVideoSource source);

    void seekTo(float time);

    void setLoop(boolean isLoop);

    boolean isLoop();

    void setRate(float rate);

    void setStartTime(float startTime);

    float getCurrentPlayTime();

    float getCurrentPlaybackTime();

    float getDuration();

    float getPlayableDuration();

    float getBufferDuration();

    int getWidth();

    int getHeight();

    void setMirror(boolean isMirror);

    void setRenderRotation(int rotation);

    boolean setRequestAudioFocus(boolean requestFocus);

    boolean enableHardwareDecode(boolean enable);

    void setAudioPlayoutVolume(int volume);

    void setAudioNormalization(float value);

    int getBitrateIndex();

    void setBitrateIndex(int index);

    /**
     * Each item carries an index, a width, a height and a bitrate.
     */
    List<TUIPlayerBitrateItem> getSupportResolution();

    /**
     * Takes a pixel area in the same form as TUIPlayerVideoConfig.getSwitchResolution, for example
     * 1280 x 720 = 921600.
     */
    void switchResolution(long resolution);

    void setSuperResolution(int srMode);

    TXVodPlayConfig getConfig();

    void setConfig(TXVodPlayConfig config);

    /**
     * The engine player behind this wrapper, for options it does not expose.
     */
    TXVodPlayer getVodPlayer();

    void setSurface(Surface surface);

    void setStringOption(String key, Object value);

    void setToken(String token);

    void selectTrack(int trackIndex);

    void deselectTrack(int trackIndex);

    List<TXTrackInfo> getAudioTrackInfo();

    List<TXTrackInfo> getSubtitleTrackInfo();

    /**
     * Takes the same three values a TUISubtitleSource holds, passed one by one.
     */
    void addSubtitleSource(String url, String name, String mimeType);

    void setSubtitleStyle(TXSubtitleRenderModel renderModel);

    void setSubtitleView(TXSubtitleView subtitleView);

    void setVodSubtitleDataListener(ITXVodPlayListener.ITXVodSubtitleDataListener listener);

    void snapshot(TXLivePlayer.ITXSnapshotListener listener);

    /**
     * The parameter is a plain Object, so the type passed in is not checked at compile time.
     */
    void attachTRTC(Object trtcCloud);

    void detachTRTC();
}
