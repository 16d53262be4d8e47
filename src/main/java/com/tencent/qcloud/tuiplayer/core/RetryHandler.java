/*
 * Schedules retries of a failed playback on the main thread and counts them against a limit. When
 * the device is online, an error posts the retry task after 500 ms. When offline, it registers
 * with NetReceiver under playerKey and retries once connectivity returns. The counter only rises
 * until resetRetryCount is called. cancelRetry drops both a pending delayed retry and the network
 * registration.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

/**
 * Retries a failed playback at most maxRetryCount times (default 1). When offline, no attempt is
 * counted; it waits for connectivity through NetReceiver instead.
 */
public class RetryHandler implements NetReceiver.NetworkListener {
    /**
     * Static accessor used by the retry task's log line.
     */
    public static int getMaxRetryCount(RetryHandler retryHandler) {
        return retryHandler.maxRetryCount;
    }

    private final Context context;
    private final RetryCallback listener;
    private final Handler mainHandler;
    private final Runnable retryTask;

    private int maxRetryCount = 1;
    private int retryCount = 0;
    private final String playerKey;


    public RetryHandler(Context context, String playerKey, final Runnable task, RetryCallback listener) {
        // The application context is kept so a NetReceiver registration does not hold a
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.playerKey = playerKey;
        // Wraps the caller's task so the attempt count is logged before it runs.
        retryTask = new Runnable() {
            @Override
            public void run() {
                TUIPlayerLog.i("TUIPlayerRetryHandler",
                        "start retry, cur" + getRetryCount(RetryHandler.this) + ", max:" + getMaxRetryCount(RetryHandler.this));
                task.run();
            }
        };
    }


    public void doRetry(int errCode, Bundle extraInfo) {
        // With the default limit of 1, a second error before resetRetryCount is ignored.
        if (retryCount >= maxRetryCount) {
            TUIPlayerLog.w("TUIPlayerRetryHandler",
                    "doRetryHandler ignored, retryCount met max, cur" + retryCount + ", max:" + maxRetryCount);
            return;
        }
        if (NetworkUtils.isConnected(context)) {
            // Counted before the delay, so an error during the 500 ms wait is already measured
            // against the limit.
            retryCount++;
            listener.onRetryConnect(errCode,extraInfo);
            TUIPlayerLog.i("TUIPlayerRetryHandler",
                    "net is connected, will retry after 500, cur:" + retryCount + ", max:" + maxRetryCount);
            mainHandler.postDelayed(retryTask, 500);
        } else {
            // An offline error consumes no attempt; the retry happens later in onNetworkChanged.
            NetReceiver.getInstance().addObserver(this, playerKey,context);
        }
    }

    public void resetRetryCount() {
        this.retryCount = 0;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public void cancelRetry() {
        // Removes a retry that is posted but not yet run; a retry already running is not stopped.
        mainHandler.removeCallbacks(retryTask);
        NetReceiver.getInstance().removeObserver(this, playerKey);
    }

    public static int getRetryCount(RetryHandler retryHandler) {
        return retryHandler.retryCount;
    }

    public void onPlayerError(ITUIVodPlayer player, int code,  Bundle extraInfo) {
        doRetry(code,extraInfo);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        // If the limit was reached while waiting, the observer is dropped without retrying.
        if (retryCount >= maxRetryCount) {
            TUIPlayerLog.w("TUIPlayerRetryHandler",
                    "onNetChanged doRetryHandler ignored, retryCount met max, current" + retryCount + ", max:" + maxRetryCount);
            NetReceiver.getInstance().removeObserver(this, playerKey);
            return;
        }
        if (isConnected) {
            retryCount++;
            // Posted without delay because isConnected reports the network is back.
            mainHandler.post(retryTask);
            // Unregistered after one retry so later network changes do not trigger more attempts.
            NetReceiver.getInstance().removeObserver(this, playerKey);
        }
    }


}
