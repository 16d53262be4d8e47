package com.elnonix.manga.main;

import unnamed.BaseCountdownTimer;
import kotlinx.coroutines.Dispatchers;
import unnamed.SplashViewBinding;

public final class SplashCountDownTimer extends BaseCountdownTimer {

    public final MainActivity mainActivity;

    public final SplashViewBinding binding;

    public SplashCountDownTimer(MainActivity mainActivity, SplashViewBinding binding) {
        // The countdown runs for 3000 ms and launches a job on every tick.
        super(3000L);
        this.mainActivity = mainActivity;
        this.binding = binding;
    }

    @Override
    public final void onTick(long millis) {
        this.mainActivity.launch(IoDispatcher.dispatcher, new MainActivity$initSplash$2$5$onTick$1(this.binding, this.mainActivity, millis, null));
    }

    @Override
    public final void onFinish() {
        // The finish step is skipped entirely while the activity is paused.
        if (!this.mainActivity.isOnPause()) {
            this.mainActivity.launch(IoDispatcher.dispatcher, new MainActivity$initSplash$2$5$onFinish$1(this.mainActivity, null));
        }
    }
}
