/*
 * Fans each TUIVodObserver callback out to a list of registered observers, so one instance can
 * stand in wherever a VOD player expects a single observer. Adding and removing change a
 * copy-on-write list, and each callback walks a snapshot taken when its loop begins, so changes
 * made during a callback apply from the next event. Arguments go on as they arrive. An exception
 * from one observer ends that loop, and later observers miss that event.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.os.Bundle;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.TUIVodObserver;
import com.tencent.rtmp.TXTrackInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of VOD observers that is itself one observer: every event goes to each of them, in the
 * order they were added. Each observer is kept once; an observer may remove itself while told.
 */
public class RetryCallback implements TUIVodObserver {
    /**
     * Every change copies the backing array, so iteration needs no lock and cannot fail midway on
     * a concurrent add or remove.
     */
    private final List<TUIVodObserver> observers = new CopyOnWriteArrayList<>();

    public void addObserver(TUIVodObserver observer) {
        // Null is ignored, and the list is kept from holding itself, which would send each event
        // back into this loop; contains uses equals, so each observer is kept once.
        if (observer != null && observer != this && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(TUIVodObserver observer) {
        // Removing null or an unknown observer changes nothing.
        observers.remove(observer);
    }

    public boolean containsObserver(TUIVodObserver observer) {
        return observers.contains(observer);
    }

    public void clearObservers() {
        // Loops already running still finish over their snapshot.
        observers.clear();
    }

    @Override
    public void onPlayPrepare() {
        // A removal made by an earlier observer in this loop still lets the removed one hear this
        // event, since the snapshot was taken first.
        for (TUIVodObserver o : observers) o.onPlayPrepare();
    }

    @Override
    public void onPlayBegin() {
        for (TUIVodObserver o : observers) o.onPlayBegin();
    }

    @Override
    public void onPlayPause() {
        for (TUIVodObserver o : observers) o.onPlayPause();
    }

    @Override
    public void onPlayStop() {
        for (TUIVodObserver o : observers) o.onPlayStop();
    }

    @Override
    public void onPlayLoading() {
        for (TUIVodObserver o : observers) o.onPlayLoading();
    }

    @Override
    public void onPlayLoadingEnd() {
        for (TUIVodObserver o : observers) o.onPlayLoadingEnd();
    }

    @Override
    public void onPlayEnd() {
        for (TUIVodObserver o : observers) o.onPlayEnd();
    }

    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        for (TUIVodObserver o : observers) o.onError(errorCode, errorMsg, extraInfo);
    }

    @Override
    public void onPlayEvent(ITUIVodPlayer player, int event, Bundle param) {
        // This is the only callback here that passes the player, so only here can an observer
        // shared by several players tell them apart.
        for (TUIVodObserver o : observers) o.onPlayEvent(player, event, param);
    }

    @Override
    public void onPlayProgress(long current, long duration, long playable) {
        for (TUIVodObserver o : observers) o.onPlayProgress(current, duration, playable);
    }

    @Override
    public void onSeek(float position) {
        for (TUIVodObserver o : observers) o.onSeek(position);
    }

    @Override
    public void onRcvFirstIframe() {
        for (TUIVodObserver o : observers) o.onRcvFirstIframe();
    }

    @Override
    public void onFirstFrameRendered() {
        for (TUIVodObserver o : observers) o.onFirstFrameRendered();
    }

    @Override
    public void onRetryConnect(int retryCount, Bundle extraInfo) {
        for (TUIVodObserver o : observers) o.onRetryConnect(retryCount, extraInfo);
    }

    @Override
    public void onResolutionChanged(long width, long height) {
        for (TUIVodObserver o : observers) o.onResolutionChanged(width, height);
    }

    @Override
    public void onRcvTrackInformation(List<TXTrackInfo> trackInfo) {
        for (TUIVodObserver o : observers) o.onRcvTrackInformation(trackInfo);
    }

    @Override
    public void onRcvAudioTrackInformation(List<TXTrackInfo> audioTrackList) {
        for (TUIVodObserver o : observers) o.onRcvAudioTrackInformation(audioTrackList);
    }

    @Override
    public void onRcvSubTitleTrackInformation(List<TXTrackInfo> subtitleTrackList) {
        for (TUIVodObserver o : observers) o.onRcvSubTitleTrackInformation(subtitleTrackList);
    }

    @Override
    public void onRecFileVideoInfo(TUIFileVideoInfo fileVideoInfo) {
        // The same info object goes to every observer in turn, so changes one observer makes to it
        // are seen by the rest.
        for (TUIVodObserver o : observers) o.onRecFileVideoInfo(fileVideoInfo);
    }
}
