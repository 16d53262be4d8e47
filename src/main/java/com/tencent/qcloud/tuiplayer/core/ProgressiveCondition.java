/*
 * Gates how many items may be preloaded. Until handleProgressive is called, getPreloadCount
 * reports 1; after that it reports the configured count. Registered runnables run on every
 * handleProgressive call, and again on each later accepted count change. matchesCondition accepts
 * only event code 2008, and isEnabled is always true.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.ArrayList;
import java.util.List;

public class ProgressiveCondition implements PlayEventHandler {

    private static final String TAG_PRELOAD_CORE_MODULE = "TUIPreloadCore";
    private static final String TAG_PROGRESSIVE_CONDITION_MODULE = "TUIProgressiveCondition";

    private int preloadCount;
    private final List<Runnable> listeners = new ArrayList<>();
    /**
     * True until the first handleProgressive call, then false from then on; it is never reset.
     */
    private boolean pending = true;

    public ProgressiveCondition(int count) {
        preloadCount = count;
    }

    @Override
    public void handleProgressive(int count) {
        pending = false;
        TUIPlayerLog.v(TAG_PRELOAD_CORE_MODULE, TAG_PROGRESSIVE_CONDITION_MODULE, "progressiveCondition handle");
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    @Override
    public boolean matchesCondition(int code) {
        TUIPlayerLog.v(TAG_PRELOAD_CORE_MODULE, TAG_PROGRESSIVE_CONDITION_MODULE, "progressiveCondition match condition");
        return code == 2008;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public int getPreloadCount() {
        if (pending) {
            return 1;
        }
        return preloadCount;
    }

    /**
     * Zero, negative and unchanged values are ignored. For example, with a count of 3 while still
     * pending, updatePreloadCount(5) stores 5 without notifying anyone; the later
     * handleProgressive runs the listeners, and getPreloadCount then returns 5.
     */
    public void updatePreloadCount(int preloadCount) {
        if (preloadCount > 0 && preloadCount != this.preloadCount) {
            this.preloadCount = preloadCount;
            TUIPlayerLog.v(TAG_PRELOAD_CORE_MODULE, TAG_PROGRESSIVE_CONDITION_MODULE, "progressive preloadCount is update to:" + preloadCount);
            if (!pending) {
                TUIPlayerLog.v(TAG_PRELOAD_CORE_MODULE, TAG_PROGRESSIVE_CONDITION_MODULE, "progressive preloadCount notify to:" + preloadCount);
                for (Runnable listener : listeners) {
                    listener.run();
                }
            }
        }
    }

    public void addListener(Runnable listener) {
        this.listeners.add(listener);
    }
}
