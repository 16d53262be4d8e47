/*
 * Bridges the install-referrer client's callbacks back to a coroutine waiting in the splash
 * activity. When setup finishes, the response code and the continuation are passed to a coroutine
 * launched on the activity. When the service disconnects, the activity's client reference is
 * dropped and the continuation is resumed with Unit if it has not completed.
 */
package com.elnonix.manga.main;

import com.android.installreferrer.api.InstallReferrerStateListener;

import kotlin.Result;

import unnamed.ContinuationHandler;
import unnamed.IncompleteState;
import kotlinx.coroutines.Dispatchers;
import unnamed.UnitValue;

public final class InstallReferrerCallback implements InstallReferrerStateListener {

    public final SplashActivity splashActivity;

    public final ContinuationHandler continuation;

    public InstallReferrerCallback(SplashActivity splashActivity, ContinuationHandler continuation) {
        this.splashActivity = splashActivity;
        this.continuation = continuation;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        SplashActivity splashActivity = this.splashActivity;
        splashActivity.launch(IoDispatcherHolder.INSTANCE, new SplashActivity$getInstallReferrer$2$1$onInstallReferrerSetupFinished$1(splashActivity, responseCode, this.continuation, null));
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        // Clears the reference so the activity no longer holds the disconnected client.
        this.splashActivity.referrerClient = null;
        ContinuationHandler continuation = this.continuation;
        // Resume only if the continuation has not completed yet.
        if (continuation.getState() instanceof IncompleteState) {
            continuation.resumeWith(Result.constructor_impl(UnitValue.INSTANCE));
        }
    }
}
