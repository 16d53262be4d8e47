/*
 * Contract of a live player. It takes a TUILiveSource through prePlay, startPlay or switchStream
 * and reports events to TUILiveObservers, which must be added and removed in matching pairs. Most
 * control calls return an int result code from the live engine. getLivePlayer exposes the
 * underlying V2TXLivePlayer for features this interface does not wrap.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.player;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlayerLiveConfig;

import java.util.ArrayList;

/**
 * A live player: plays a TUILiveSource and reports to TUILiveObservers.
 */
public interface ITUILivePlayer extends ITUIBasePlayer {
    void addLiveObserver(TUILiveObserver observer);

    void removeLiveObserver(TUILiveObserver observer);

    void prePlay(TUILiveSource source);

    void startPlay(TUILiveSource source);

    int switchStream(TUILiveSource source);

    /**
     * The cache window settings in TUIPlayerLiveConfig, 1.0 to 5.0 seconds by default.
     */
    TUIPlayerLiveConfig getConfig();

    void setConfig(TUIPlayerLiveConfig config);

    /**
     * Direct access to the engine object, for calls this interface does not cover.
     */
    V2TXLivePlayer getLivePlayer();

    ArrayList<V2TXLiveDef.V2TXLiveStreamInfo> getStreamList();

    int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation);

    int setPlayoutVolume(int volume);

    int setProperty(String key, Object value);

    int enableReceiveSeiMessage(boolean enable, int payloadType);

    int enableVolumeEvaluation(int intervalMs);

    void showDebugView(boolean isShow);

    int snapshot();

    int startLocalRecording(V2TXLiveDef.V2TXLiveLocalRecordingParams params);

    void stopLocalRecording();
}
