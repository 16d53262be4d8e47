/*
 * Counts down the splash screen on MainActivity. Each tick updates the countdown view through
 * updateSplashCountdown. When time runs out, it finishes the splash unless the activity is paused.
 */
package com.elnonix.manga.main;

import android.os.CountDownTimer;

import com.elnonix.manga.databinding.LayoutSplashNormalBinding;

public final class SplashCountDownTimer extends CountDownTimer {

    public final MainActivity mainActivity;

    public final LayoutSplashNormalBinding binding;

    public SplashCountDownTimer(MainActivity mainActivity, LayoutSplashNormalBinding binding) {
        // The countdown runs for 3000 ms and updates the label once a second.
        super(3000L, 1000L);
        this.mainActivity = mainActivity;
        this.binding = binding;
    }

    @Override
    public final void onTick(long millis) {
        UpdateSplashCountdownKt.updateSplashCountdown(this.binding, this.mainActivity, millis);
    }

    @Override
    public final void onFinish() {
        // While the activity is paused, the finish step is skipped here.
        if (!this.mainActivity.isOnPause()) {
            MainActivitySplashFinishKt.onSplashFinish(this.mainActivity);
        }
    }
}
