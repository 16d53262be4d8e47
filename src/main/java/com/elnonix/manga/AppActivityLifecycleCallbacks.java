package com.elnonix.manga;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle$Event;
import androidx.lifecycle.ViewModelProvider;

import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.main.SplashActivity;

import java.util.concurrent.CancellationException;

import unnamed.AppContext;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppSettings;
import unnamed.AppUtils3;
import unnamed.BaseModel;
import unnamed.CallbackDispatcher;
import unnamed.ComicUtils;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.CrashReporter;
import unnamed.FunctionAdapter;
import unnamed.StartUiEvent;
import unnamed.ThrowHelper2;
import unnamed.ViewUtils;

/**
 * Keeps two counters on App. createdCount counts created activities not yet destroyed. counter
 * counts started activities other than SplashActivity. Their zero crossings mark first start-up
 * and foreground or background changes.
 */
public final class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final App app;

    public AppActivityLifecycleCallbacks(App app) {
        this.app = app;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();

        activity.toString();
        App app = this.app;
        // First activity of the process: set up the start-up observers
        if (app.createdCount == 0) {
            AppUtils3.appSettings = ErrorCodeRouter.INSTANCE;
            BaseApp instance = BaseApp.instance;
            // If the instance is missing, setup stops here and createdCount is not incremented, so
            // the next created activity retries it.
            if (instance == null) {
                ThrowHelper2.throwIllegalState("App Instance is null!");
                return;
            }
            UserViewModel userModel = (UserViewModel) new ViewModelProvider(AppContext.store, ComicUtils.getInstance(instance), 0).get(UserViewModel.class);
            final CallbackDispatcher callbackDispatcher = new CallbackDispatcher(userModel, 6);
            // observeForever has no lifecycle owner and nothing here removes it, so these
            // observers must be registered only once; the createdCount check ensures that.
            userModel.loading.observeForever(new FunctionAdapter(callbackDispatcher, 1));
            BaseApp deviceInstance = BaseApp.instance;
            if (deviceInstance == null) {
                ThrowHelper2.throwIllegalState("App Instance is null!");
                return;
            }
            final NewDeviceViewModel deviceModel = (NewDeviceViewModel) ViewUtils.createViewModel(AppContext.store, ComicUtils.getInstance(deviceInstance), 0, NewDeviceViewModel.class);
            final AppStartUiObserver appStartUiObserver = new AppStartUiObserver(deviceModel, app);
            // This observer fires for every StartUiEvent set in onActivityStarted.
            deviceModel.stateHolder.observeForever(new FunctionAdapter(appStartUiObserver, 1));

            CoroutineDispatcher coroutineDispatcher = AppDispatchers.main;
            app.launch(IoDispatcherHolder.io, new App$initInBackgroundWhenStartUi$1(app, null));

            BaseModel.updateForActivity(activity);
        }
        // Incremented after setup, so the block above runs only while no other activity is alive.
        app.createdCount++;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();

        App app = this.app;
        // Mirrors the increment in onActivityCreated; reaching zero triggers no cleanup here.
        int i2 = app.createdCount - 1;
        app.createdCount = i2;
        if (i2 <= 0) {
            app.getClass();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getClass();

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
        activity.getClass();

        outState.getClass();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        activity.getClass();
        // SplashActivity is skipped in both start and stop, keeping counter balanced.
        if (activity instanceof SplashActivity) {
            return;
        }
        int i2 = App.appFlag;
        App app = this.app;
        // App comes to the foreground
        if (app.counter == 0) {
            // A fresh StartUiEvent is set only on the first visible activity, which drives
            // AppStartUiObserver once per foreground entry.
            app.appStartTime = System.currentTimeMillis();
            ((NewDeviceViewModel) new ViewModelProvider(AppContext.store, ComicUtils.getInstance(BaseAppCompanion.getInstance()), 0).get(NewDeviceViewModel.class)).stateHolder.setValue(new StartUiEvent());
        }
        boolean z2 = true;
        app.counter++;
        if (app.counter <= 0) {
            z2 = false;
        }
        // True while at least one non-splash activity is started.
        app.isInitialized = z2;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
        if (activity instanceof SplashActivity) {
            return;
        }
        int i2 = App.appFlag;
        App app = this.app;
        int i3 = app.counter - 1;
        app.counter = i3;
        app.isInitialized = i3 > 0;
        // App went to the background
        if (i3 == 0) {
            BaseModel.updateForActivity(activity);

            AppSettings appSettings = AppSettings.INSTANCE;
            // First use ends once the app first leaves the foreground.
            AppSettings.isFirstUse.setValue(AppSettings.properties[11], false);
            CoroutineDispatcher coroutineDispatcher = AppDispatchers.main;
            app.launch(IoDispatcherHolder.io, new App$registerLifecycleCallbacks$1$onActivityStopped$1(app, null));
            // ON_PAUSE goes to the app-level registry only when the last non-splash activity
            // stops.
            app.lifecycleTracker.registry.handleLifecycleEvent(Lifecycle$Event.ON_PAUSE);
        }
    }
}
