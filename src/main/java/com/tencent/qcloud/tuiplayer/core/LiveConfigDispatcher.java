/*
 * Forwards each live config change to every registered listener, adding each listener once (by
 * equals) and guarding the list with its own monitor. Notification runs while holding that
 * monitor, so addListener and clearListeners from other threads wait until all listeners have
 * returned.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.ArrayList;
import java.util.List;

public class LiveConfigDispatcher implements LiveConfigListener {

    private final List<LiveConfigListener> listeners = new ArrayList<>();

    public void addListener(LiveConfigListener l) {
        synchronized (listeners) {
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    @Override
    public void onLiveConfigChanged(VodConfig holder) {
        synchronized (listeners) {
            TUIPlayerLog.v("TUILiveConfigDispatcher", "notifyStrategyChanged:" + holder);
            for (LiveConfigListener config : listeners) {
                config.onLiveConfigChanged(holder);
            }
        }
    }

    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

}
