/*
 * Gives callers one object for feeding sources to the player module and driving playback, while
 * PlayerManagerImpl does all the work. The constructor builds the single impl from the context and
 * bridge, and each public method forwards to it and returns its result unchanged. Methods that
 * take a list of sources pass a shallow copy, so later edits to the caller's list do not reach the
 * impl, though the source objects inside are the same instances. A few public names map to
 * differently named impl calls, such as replaceModel to replaceData and releasePlayers to release.
 */
package com.tencent.qcloud.tuiplayer.core.api;

import android.content.Context;

import com.tencent.qcloud.tuiplayer.core.PlayerManagerImpl;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.ITUIVideoView;

import java.util.List;

/**
 * Public face of the player manager: every call goes to one PlayerManagerImpl.
 */
public class TUIPlayerManager {
    /**
     * The only state here. It is created once in the constructor, so every call on this manager
     * reaches the same impl.
     */
    private final PlayerManagerImpl impl;

    public TUIPlayerManager(Context context, TUIPlayerBridge bridge) {
        impl = new PlayerManagerImpl(context, bridge);
    }

    public int setModels(List<? extends TUIPlaySource> sources) {
        // The copy means clearing or reusing the caller's list after this call leaves the impl's
        // data as it was.
        return impl.setModels(copyOf(sources));
    }

    public int appendModels(List<? extends TUIPlaySource> sources) {
        return impl.appendModels(copyOf(sources));
    }

    public int insertModels(List<? extends TUIPlaySource> sources, int index) {
        return impl.insertModels(copyOf(sources), index);
    }

    public int removeModels(int index, int count) {
        return impl.removeModels(index, count);
    }

    /**
     * The index list goes through as given, without the copy the source lists get.
     */
    public int removeModelByIndex(List<Integer> indexList) {
        return impl.removeModelByIndex(indexList);
    }

    public int replaceModel(TUIPlaySource source, int index) {
        return impl.replaceData(source, index);
    }

    public int replaceRangeModel(List<? extends TUIPlaySource> sources, int index) {
        return impl.replaceRangeModels(copyOf(sources), index);
    }

    public int bindVideoView(ITUIVideoView videoView) {
        return impl.bindVideoView(videoView);
    }

    public void preRenderOnView(ITUIVideoView videoView) {
        impl.preRenderOnView(videoView);
    }

    public int startCurrent() {
        return impl.startCurrent();
    }

    public int pauseCurrent() {
        return impl.pauseCurrent();
    }

    public int resumeCurrent() {
        return impl.resumeCurrent();
    }

    public void togglePlay() {
        impl.togglePlay();
    }

    public boolean isCurrentPlaying() {
        return impl.isCurrentPlaying();
    }

    public TUIPlaySource getCurrentModel() {
        return impl.getCurrentModel();
    }

    public void pausePreload() {
        impl.pausePreload();
    }

    public void resumePreload() {
        impl.resumePreload();
    }

    public void updateVodStrategy(TUIPlayerVodStrategy strategy) {
        impl.updateVodStrategy(strategy);
    }

    public void updateLiveStrategy(TUIPlayerLiveStrategy strategy) {
        impl.updateLiveStrategy(strategy);
    }

    /**
     * Forwards to switchResolution2 with the arguments in the same order, resolution first and
     * then the item index.
     */
    public boolean switchResolution(long resolution, int index) {
        return impl.switchResolution2(resolution, index);
    }

    public void addNetListener(NetStatusListener listener) {
        impl.addNetListener(listener);
    }

    public void removeNetListener(NetStatusListener listener) {
        impl.removeNetListener(listener);
    }

    /**
     * Forwards to the impl's release; the manager keeps the same impl afterwards.
     */
    public void releasePlayers() {
        impl.release();
    }

    /**
     * Shallow copy: entries and null entries are kept as they are, and a null list throws
     * NullPointerException from the ArrayList constructor before the impl is reached.
     */
    private static List<TUIPlaySource> copyOf(List<? extends TUIPlaySource> sources) {
        return new java.util.ArrayList<>(sources);
    }
}
