/*
 * Fans global config events out to registered listeners. Registering, clearing and dispatching all
 * lock the same list, so a dispatch sees a stable set of listeners.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.ArrayList;
import java.util.List;

public class VodConfigDispatcher implements GlobalConfigListener {
    private final List<GlobalConfigListener> listeners = new ArrayList<>();

    /**
     * contains uses equals, so a listener already present is not added a second time.
     */
    public void addListener(GlobalConfigListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    @Override
    public void onGlobalResolutionChanged(long preferredResolution) {
        synchronized (listeners) {
            TUIPlayerLog.v("TUIVodConfigDispatcher",
                    "notifyConfigResolutionChanged resolution:" + preferredResolution);
            // Listeners are called in registration order while the lock is held.
            for (GlobalConfigListener listener : listeners) {
                listener.onGlobalResolutionChanged(preferredResolution);
            }
        }
    }

    @Override
    public void onVodConfigChanged(VodConfig config) {
        synchronized (listeners) {
            TUIPlayerLog.v("TUIVodConfigDispatcher", "notifyStrategyChanged:" + config);
            // Each listener receives the same config instance, passed through without any change.
            for (GlobalConfigListener listener : listeners) {
                listener.onVodConfigChanged(config);
            }
        }
    }
}
