/*
 * Keeps a running count of started activities in the shared Libra.activityCount. Each time a stop
 * brings the count back to zero, it launches a PrefsCommitter built from the ExperimentRepository
 * view model, on the IO dispatcher inside that view model's scope. Only the started and stopped
 * callbacks do anything; the others are empty.
 */
package com.beldelio.libra;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.beldelio.libra.net.ExperimentRepository;
import com.beldelio.libra.net.LibraGlobals;
import com.beldelio.libra.net.PrefsCommitter;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        Libra.activityCount = Libra.activityCount + 1;
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        Libra.activityCount -= 1;
        // Zero is reached only once every started activity has stopped, for example two starts
        // followed by two stops.
        if (Libra.activityCount == 0) {
            Application application = activity.getApplication();
            // The repository comes from the store behind LibraGlobals.lock, so every caller using
            // that same owner gets one shared instance.
            ExperimentRepository repository = new ViewModelProvider(LibraGlobals.lock, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(ExperimentRepository.class);
            CoroutineScope scope = ViewModelKt.getViewModelScope(repository);
            // Because the scope is the view model's own, the launched work is cancelled if that
            // view model is cleared.
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new PrefsCommitter(repository));
        }
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
    }
}
