/*
 * Fans each TUILiveObserver callback out to a list of registered observers, so one instance can be
 * given to a live player wherever a single observer is expected. Adding and removing change a
 * copy-on-write list, and each callback loops over a snapshot taken when its loop starts, so a
 * change made during a callback takes effect from the next event. Arguments are passed on as they
 * arrive. An exception thrown by one observer ends that loop, and the observers after it miss that
 * event.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUILivePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.TUILiveObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of live observers that is itself one observer: every event goes to each of them, in the
 * order they were added. Each observer is kept once; an observer may remove itself while told.
 */
public class LiveObserverList implements TUILiveObserver {
    /**
     * With copy-on-write, each add, remove or clear copies the backing array, which suits lists
     * that change rarely but hear many events; the loops below never throw
     * ConcurrentModificationException.
     */
    private final List<TUILiveObserver> observers = new CopyOnWriteArrayList<>();

    public void addObserver(TUILiveObserver observer) {
        // Null is skipped, and the list itself is refused so that an event can never be dispatched
        // back into it; contains, which compares with equals, keeps each observer once.
        if (observer != null && observer != this && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(TUILiveObserver observer) {
        // Removing null or an observer that was never added leaves the list as it is.
        observers.remove(observer);
    }

    public boolean containsObserver(TUILiveObserver observer) {
        return observers.contains(observer);
    }

    public void clear() {
        // A loop already running finishes over its snapshot, so observers cleared during a
        // callback still hear that one event.
        observers.clear();
    }

    @Override
    public void onError(ITUILivePlayer player, int code, String msg, Bundle extraInfo) {
        // Because the loop walks a snapshot, an observer removed by an earlier observer in this
        // same loop is still told this event.
        for (TUILiveObserver o : observers) o.onError(player, code, msg, extraInfo);
    }

    @Override
    public void onWarning(ITUILivePlayer player, int code, String msg, Bundle extraInfo) {
        for (TUILiveObserver o : observers) o.onWarning(player, code, msg, extraInfo);
    }

    @Override
    public void onConnected(ITUILivePlayer player, Bundle extraInfo) {
        for (TUILiveObserver o : observers) o.onConnected(player, extraInfo);
    }

    @Override
    public void onVideoPlaying(ITUILivePlayer player, boolean firstPlay, Bundle extraInfo) {
        for (TUILiveObserver o : observers) o.onVideoPlaying(player, firstPlay, extraInfo);
    }

    @Override
    public void onAudioPlaying(ITUILivePlayer player, boolean firstPlay, Bundle extraInfo) {
        for (TUILiveObserver o : observers) o.onAudioPlaying(player, firstPlay, extraInfo);
    }

    @Override
    public void onVideoLoading(ITUILivePlayer player, Bundle extraInfo) {
        for (TUILiveObserver o : observers) o.onVideoLoading(player, extraInfo);
    }

    @Override
    public void onAudioLoading(ITUILivePlayer player, Bundle extraInfo) {
        for (TUILiveObserver o : observers) o.onAudioLoading(player, extraInfo);
    }

    @Override
    public void onPlayPause() {
        // Pause and stop carry no player, so an observer shared by several players cannot tell
        // from this call which one paused or stopped.
        for (TUILiveObserver o : observers) o.onPlayPause();
    }

    @Override
    public void onPlayStop() {
        for (TUILiveObserver o : observers) o.onPlayStop();
    }

    @Override
    public void onVideoResolutionChanged(ITUILivePlayer player, int width, int height) {
        for (TUILiveObserver o : observers) o.onVideoResolutionChanged(player, width, height);
    }

    @Override
    public void onPlayoutVolumeUpdate(ITUILivePlayer player, int volume) {
        for (TUILiveObserver o : observers) o.onPlayoutVolumeUpdate(player, volume);
    }

    @Override
    public void onStatisticsUpdate(ITUILivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
        for (TUILiveObserver o : observers) o.onStatisticsUpdate(player, statistics);
    }

    @Override
    public void onSnapshotComplete(ITUILivePlayer player, Bitmap image) {
        for (TUILiveObserver o : observers) o.onSnapshotComplete(player, image);
    }

    @Override
    public void onRenderVideoFrame(ITUILivePlayer player, V2TXLiveDef.V2TXLiveVideoFrame videoFrame) {
        // This runs once per rendered frame, so the work of every registered observer adds to each
        // frame.
        for (TUILiveObserver o : observers) o.onRenderVideoFrame(player, videoFrame);
    }

    @Override
    public void onPlayoutAudioFrame(ITUILivePlayer player, V2TXLiveDef.V2TXLiveAudioFrame audioFrame) {
        for (TUILiveObserver o : observers) o.onPlayoutAudioFrame(player, audioFrame);
    }

    @Override
    public void onReceiveSeiMessage(ITUILivePlayer player, int payloadType, byte[] data) {
        // Every observer gets the same byte array, so an observer that writes into it changes what
        // the observers after it see.
        for (TUILiveObserver o : observers) o.onReceiveSeiMessage(player, payloadType, data);
    }

    @Override
    public void onStreamSwitched(ITUILivePlayer player, String url, int code) {
        for (TUILiveObserver o : observers) o.onStreamSwitched(player, url, code);
    }

    @Override
    public void onLocalRecordBegin(ITUILivePlayer player, int code, String storagePath) {
        for (TUILiveObserver o : observers) o.onLocalRecordBegin(player, code, storagePath);
    }

    @Override
    public void onLocalRecording(ITUILivePlayer player, long durationMs, String storagePath) {
        for (TUILiveObserver o : observers) o.onLocalRecording(player, durationMs, storagePath);
    }

    @Override
    public void onLocalRecordComplete(ITUILivePlayer player, int code, String storagePath) {
        for (TUILiveObserver o : observers) o.onLocalRecordComplete(player, code, storagePath);
    }
}
