/*
 * Fans out player network-status bundles to registered listeners. It binds itself as the callback
 * on at most one LivePlayerHandle at a time: attaching a new player unhooks the previous one, and
 * detaching clears the callback.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.os.Bundle;

import com.tencent.qcloud.tuiplayer.core.api.NetStatusListener;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

import java.util.ArrayList;
import java.util.List;

public class NetStatusDispatcher {
    private final List<NetStatusListener> listeners = new ArrayList<>();
    private LivePlayerHandle player;

    public void dispatchNetStatus(TUIPlaySource source, Bundle bundle) {
        // Iterates over a copy so a listener may add or remove listeners during the callback
        // without a ConcurrentModificationException.
        for (NetStatusListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerNetStatus(source, bundle);
        }
    }

    public void detachPlayer() {
        if (player != null) {
            player.setCallback(null);
            player = null;
        }
    }

    public void removeListener(NetStatusListener listener) {
        listeners.remove(listener);
    }

    public void attachPlayer(LivePlayerHandle player) {
        if (this.player != null) {
            this.player.setCallback(null);
        }
        // The argument must be non-null, since setCallback is invoked on it directly.
        player.setCallback(this);
        this.player = player;
    }

    public void addListener(NetStatusListener listener) {
        // Duplicates are ignored, so each listener receives a given dispatch once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }
}
