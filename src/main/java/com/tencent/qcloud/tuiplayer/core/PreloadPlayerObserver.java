/*
 * Watches a VOD player and, on play event code 2008, lets registered PlayEventHandlers react;
 * every other callback is empty. setPlayer moves the observer between players, and handlers are
 * dropped one by one after they report enabled, or all at once by reset.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.os.Bundle;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.TUIVodObserver;
import com.tencent.rtmp.TXTrackInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PreloadPlayerObserver implements TUIVodObserver {
    /**
     * Handlers in insertion order, each held at most once by equals.
     */
    private final List<PlayEventHandler> listeners = new ArrayList<>();
    private PreloadListener player;

    @Override
    public void onPlayPrepare() {

    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {

    }

    @Override
    public void onPlayEvent(ITUIVodPlayer player, int event, Bundle param) {
        if (event == 2008) {
            // Handlers that report enabled are dropped after handling, and are removed through the iterator, which avoids
            // ConcurrentModificationException.
            final Iterator<PlayEventHandler> iterator = listeners.listIterator();
            while (iterator.hasNext()) {
                PlayEventHandler eventHandler = iterator.next();
                // The removal check below runs whether or not this handler matched, so a handler
                // that is already enabled is dropped at the next 2008 event even if it skipped
                // handling.
                if (eventHandler.matchesCondition(2008)) {
                    eventHandler.handleProgressive(2008);
                }
                if (eventHandler.isEnabled()) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onPlayBegin() {

    }

    @Override
    public void onPlayLoading() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onPlayProgress(long current, long total, long cacheDuration) {

    }

    @Override
    public void onPlayLoadingEnd() {

    }

    @Override
    public void onRcvFirstIframe() {

    }

    @Override
    public void onRetryConnect(int retryCount, Bundle extraInfo) {

    }

    @Override
    public void onResolutionChanged(long width, long height) {

    }

    @Override
    public void onFirstFrameRendered() {

    }

    @Override
    public void onSeek(float position) {

    }

    @Override
    public void onRcvTrackInformation(List<TXTrackInfo> trackInformationList) {

    }

    @Override
    public void onRcvAudioTrackInformation(List<TXTrackInfo> audioTrackList) {

    }

    @Override
    public void onRcvSubTitleTrackInformation(List<TXTrackInfo> subTitleTrackList) {

    }

    @Override
    public void onRecFileVideoInfo(TUIFileVideoInfo fileVideoInfo) {

    }

    /**
     * Moving to another player unregisters from the old one first, so only one player feeds this
     * observer; passing the current non-null player removes and re-adds it, and passing null just
     * detaches.
     */
    public void setPlayer(PreloadListener player) {
        if (this.player != player) {
            if (this.player != null) {
                this.player.removePlayerObserver(this);
            }
            this.player = player;
            if (this.player != null) {
                this.player.addPlayerObserver(this);
            }
        } else if (this.player != null) {
            this.player.removePlayerObserver(this);
            this.player.addPlayerObserver(this);
        }
    }

    public void reset() {
        // Drops all handlers and detaches; handlers must be added again before 2008 events do
        // anything.
        this.listeners.clear();
        setPlayer(null);
    }

    public void addListener(PlayEventHandler listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
