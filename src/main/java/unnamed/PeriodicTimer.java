package unnamed;

import android.os.CountDownTimer;

/**
 * Countdown whose every tick passes AdRewardManager.currentItem() to
 * AdRewardManager.INSTANCE.update. On finish it calls AdRewardManager.prepare(). It then restarts
 * itself, under a lock on the manager instance, while AdRewardManager.pending is not empty.
 */
public final class PeriodicTimer extends CountDownTimer {
    public PeriodicTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public final void onFinish() {
        AdRewardManager instance = AdRewardManager.INSTANCE;
        AdRewardManager.prepare();
        // Keep counting while entries are still pending.
        synchronized (instance) {
            if (!AdRewardManager.pending.isEmpty()) {
                start();
            }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        AdRewardManager.INSTANCE.update(AdRewardManager.currentItem());
    }
}
