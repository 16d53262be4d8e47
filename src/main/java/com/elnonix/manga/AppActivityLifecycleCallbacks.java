package com.elnonix.manga;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.elnonix.manga.libbase.new_device.NewDeviceViewModel;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.main.SplashActivity;
import com.elnonix.manga.service.ComicsFavoriteSyncWorker;
import com.elnonix.manga.service.LogService;
import com.elnonix.manga.service.WorkerService;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.CrashReporter;

/**
 * Keeps two counters on App. createdCount counts created activities not yet destroyed. counter
 * counts started activities other than SplashActivity. Their zero crossings mark first start-up
 * and foreground or background changes.
 */
public final class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final App app;

    // Set once the start-up block has run; stays set for the life of the process.
    private boolean startUpDone;

    public AppActivityLifecycleCallbacks(App app) {
        this.app = app;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        App app = this.app;
        // First activity of the process: set up the start-up observers
        if (!startUpDone) {
            startUpDone = true;
            final UserViewModel userModel = AppContext.viewModel(UserViewModel.class);
            // observeForever has no lifecycle owner and nothing here removes it, so these
            // observers must be registered only once; the startUpDone flag ensures that.
            // The user is (re)loaded on every value of loading: at once, and after each logout; then
            // a one-off favourites sync is queued as unique work "syncFavorite", replacing any
            // pending one; failed runs retry with linear backoff (10 s, 20 s, 30 s ...).
            userModel.getLoading().observeForever(loading -> {
                userModel.refreshUser();
                WorkManager.getInstance(app).enqueueUniqueWork("syncFavorite", ExistingWorkPolicy.REPLACE,
                        new OneTimeWorkRequest.Builder(ComicsFavoriteSyncWorker.class)
                                .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS).build());
            });
            final NewDeviceViewModel deviceModel = AppContext.viewModel(NewDeviceViewModel.class);
            // This observer fires at once and then for every state set in onActivityStarted.
            deviceModel.getStateLiveData().observeForever(new AppStartUiObserver(deviceModel, app));
        }
        // First activity while none is alive: the start work and the services run again, as the
        // system may have stopped the services since the last activity was destroyed.
        if (app.getCreatedCount() == 0) {
            app.initInBackgroundWhenStartUi();
            // The rest of the background start (first launch, next-day retention) runs in the
            // worker service (its default work type 257).
            WorkerService.WorkerStarter.enqueue(app, 257, null);
            // The log chain runs every 30 minutes while the app is in front.
            app.startService(new Intent(app, LogService.class));
        }
        // Counts created activities; the observers above are registered only once per process.
        app.setCreatedCount(app.getCreatedCount() + 1);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Mirrors the increment in onActivityCreated; reaching zero triggers no cleanup here.
        app.setCreatedCount(app.getCreatedCount() - 1);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        try {
            // Tags crash reports with the resumed activity's class name. Failures are only
            // printed, but CancellationException is rethrown so coroutine cancellation still
            // propagates.
            CrashReporter.getInstance().setCustomKey("current_activity", activity.getClass().getSimpleName());
        } catch (Throwable throwable) {
            if (throwable instanceof CancellationException) {
                throw throwable;
            }
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // SplashActivity is skipped in both start and stop, keeping counter balanced.
        if (activity instanceof SplashActivity) {
            return;
        }
        App app = this.app;
        // App comes to the foreground
        if (app.getCounter() == 0) {
            // A fresh state is set only on the first visible activity, which drives
            // AppStartUiObserver once per foreground entry.
            app.setAppStartTime(System.currentTimeMillis());
            AppContext.viewModel(NewDeviceViewModel.class).getStateLiveData()
                    .setValue(new NewDeviceViewModel.StartUiState());
        }
        app.setCounter(app.getCounter() + 1);
        // True while at least one non-splash activity is started.
        app.setInitialized(app.getCounter() > 0);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (activity instanceof SplashActivity) {
            return;
        }
        App app = this.app;
        int counter = app.getCounter() - 1;
        app.setCounter(counter);
        app.setInitialized(counter > 0);
        // App went to the background
        if (counter == 0) {
            // First use ends once the app first leaves the foreground.
            AppSettings.setFirstUse(false);
            app.onAppBackground();
            // ON_PAUSE goes to the app-level lifecycle only when the last non-splash activity
            // stops.
            app.getLifecycleOwner().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }
}
