/*
 * Process-wide listener registry for preload state. The single instance keeps listeners in a
 * CopyOnWriteArrayList, and each notify call runs every listener synchronously on the caller's
 * thread, in the order they were added. Iteration uses a snapshot, so a listener that adds or
 * removes listeners during a dispatch does not disturb it; the change takes effect from the next
 * notify.
 */
package com.tencent.qcloud.tuiplayer.core.api.preload;

import com.tencent.qcloud.tuiplayer.core.api.anno.TUIPreLoadState;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide point where the preload state of VOD sources is reported to listeners.
 */
public class TUIPreloadApi {

    public interface PreloadStateListener {
        void onPreloadStateChanged(TUIVideoSource source, @TUIPreLoadState int state, long taskId);
    }

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final TUIPreloadApi INSTANCE = new TUIPreloadApi();

    private final List<PreloadStateListener> listeners = new CopyOnWriteArrayList<>();

    public static TUIPreloadApi getInstance() {
        return INSTANCE;
    }

    public void addPreloadStateListener(PreloadStateListener listener) {
        // Null and already registered listeners are ignored, so a listener added twice still gets
        // one callback per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePreloadStateListener(PreloadStateListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    public void notifyPreloadStateChanged(TUIVideoSource source, @TUIPreLoadState int state, long taskId) {
        // A listener that throws ends the loop, so listeners after it miss that event.
        for (PreloadStateListener listener : listeners) {
            listener.onPreloadStateChanged(source, state, taskId);
        }
    }
}
