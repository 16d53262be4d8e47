/*
 * A Handler whose behaviour is chosen by the mode given at construction, with the target object
 * cast to a different type for each mode. Mode 1 drives a countdown timer by re-posting a message
 * to itself once per tick. Mode 0 drains a queue of pending broadcasts and delivers each one to
 * its receivers on the handler's looper. Any other mode handles a single reply message for the
 * target, wrapped in CrashShield so that a throwing target is reported instead of escaping to the
 * looper.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;

public final class DispatchHandler extends Handler {
    /**
     * Selects the branch in handleMessage. The target must have the type that branch casts it to,
     * or a ClassCastException is thrown.
     */
    public final int mode;
    public final Object target;

    /**
     * Uses the no-arg Handler constructor, so the handler binds to the looper of the thread that
     * constructs it.
     */
    public DispatchHandler(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * Mode 0 constructor: the target is the broadcast state, and messages run on the thread of the
     * given looper.
     */
    public DispatchHandler(PageState homeState, Looper looper) {
        super(looper);
        this.mode = 0;
        this.target = homeState;
    }

    @Override
    public final void handleMessage(Message msg) {
        ValueHolder[] arrayList;
        int i;
        switch (this.mode) {
            case 1:
                dispatchTick(msg);
                return;
            default:
                // An object that has already failed is skipped entirely. Any throwable raised
                // while handling the reply goes to CrashShield.
                if (!CrashShield.crashingObjects.contains(this)) {
                    try {
                        if (!CrashShield.crashingObjects.contains(this)) {
                            try {
                                com.facebook.internal.u0 u0Var;
                                u0Var = (com.facebook.internal.u0) this.target;
                                // Only messages whose what equals the target's g field are
                                // handled; all others are ignored. If the data carries an
                                // error-type entry, the callback receives null instead of the
                                // bundle.
                                if (msg.what == u0Var.g) {
                                    Bundle data = msg.getData();
                                    if (data.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                                        u0Var.a(null);
                                    } else {
                                        u0Var.a(data);
                                    }
                                    try {
                                        // unbindService throws IllegalArgumentException when the
                                        // connection is not currently bound, so that case is
                                        // ignored.
                                        u0Var.a.unbindService(u0Var);
                                    } catch (IllegalArgumentException e) {
                                    }
                                }
                            } catch (Throwable th) {
                                CrashShield.handleThrowable(this, th);
                            }
                        }
                    } catch (Throwable th2) {
                        CrashShield.handleThrowable(this, th2);
                    }
                }
                return;
            case 0:
                // Only what == 1 triggers delivery; every other code falls through to the base
                // Handler.
                if (msg.what == 1) {
                    PageState homeState = (PageState) this.target;
                    // Loops until the queue is empty, so broadcasts that receivers queue during
                    // delivery are handled in the same pass.
                    while (true) {
                        // The queue is copied and cleared while holding the receivers map lock,
                        // then delivered after the lock is released. This lets onReceive register
                        // receivers or queue broadcasts without blocking on that lock.
                        synchronized ((HashMap) homeState.receivers) {
                            i = ((ArrayList) homeState.pendingBroadcasts).size();
                            if (i <= 0) {
                                return;
                            }
                            arrayList = new ValueHolder[i];
                            ((ArrayList) homeState.pendingBroadcasts).toArray(arrayList);
                            ((ArrayList) homeState.pendingBroadcasts).clear();
                        }
                        for (int i2 = 0; i2 < i; i2++) {
                            final ValueHolder localBroadcastManagerHandler = (ValueHolder) arrayList[i2];
                            int size = ((ArrayList) localBroadcastManagerHandler.second).size();
                            for (int i3 = 0; i3 < size; i3++) {
                                final ReceiverRecord broadcastReceiver = (ReceiverRecord) ((ArrayList) localBroadcastManagerHandler.second).get(i3);
                                // Records flagged dead are skipped, so a receiver removed after
                                // its broadcast was queued is not called.
                                if (!broadcastReceiver.dead) {
                                    broadcastReceiver.receiver.onReceive((Context) homeState.appContext, (Intent) localBroadcastManagerHandler.first);
                                }
                            }
                        }
                    }
                }
                super.handleMessage(msg);
                return;
        }
    }

    /**
     * Computes the time left until stopTimeInFuture. It calls onFinish when that time is used up;
     * otherwise it calls onTick and re-posts itself. The whole step holds the timer's lock, so a
     * cancel cannot interleave with it.
     */
    private final void dispatchTick(Message msg) {
        BaseCountdownTimer baseCountdownTimer = (BaseCountdownTimer) this.target;
        synchronized (baseCountdownTimer) {
            // Once the timer is cancelled, no tick or finish fires and no further message is
            // posted, which ends the chain.
            if (baseCountdownTimer.cancelled) {
                return;
            }
            long elapsedRealtime = baseCountdownTimer.stopTimeInFuture - SystemClock.elapsedRealtime();
            long j = 0;
            if (elapsedRealtime <= 0) {
                baseCountdownTimer.onFinish();
            } else {
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                baseCountdownTimer.onTick(elapsedRealtime);
                // Time spent inside onTick is subtracted from the next delay, so ticks stay
                // aligned to the stop time.
                elapsedRealtime2 = SystemClock.elapsedRealtime() - elapsedRealtime2;
                // In the last second, the next message lands at the stop time, clamped at zero.
                // With 600 ms left, a 50 ms onTick gives 550 ms and a 700 ms onTick gives 0.
                if (elapsedRealtime < 1000) {
                    elapsedRealtime -= elapsedRealtime2;
                    if (elapsedRealtime >= 0) {
                        j = elapsedRealtime;
                    }
                } else {
                    // Skip the ticks missed while onTick was running
                    long j2;
                    // Otherwise the delay is the rest of the current second, skipping whole
                    // seconds that onTick overran. A 2300 ms onTick gives -1300, then -300, then
                    // 700 ms.
                    for (j2 = 1000 - elapsedRealtime2; j2 < 0; j2 += 1000) {
                    }
                    j = j2;
                }
                // The what value does not matter here, because mode 1 routes every message to
                // dispatchTick.
                sendMessageDelayed(obtainMessage(1), j);
            }
        }
    }
}
