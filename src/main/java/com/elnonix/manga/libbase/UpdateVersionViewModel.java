/*
 * Tracks the Play Core in-app update install state and exposes it to the UI. The constructor
 * builds an AppUpdateManager from the application context and registers a listener that stores
 * each install status and posts true to update once the download is complete. startInstall posts
 * false and asks the manager to finish installing. onCleared unregisters the listener so it is not
 * called after the ViewModel is gone.
 */
package com.elnonix.manga.libbase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;

import unnamed.AppContext;

import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class UpdateVersionViewModel extends ViewModel {
    private final AppUpdateManager appUpdateManager;
    private final MutableLiveData<Boolean> update = new MutableLiveData<>();
    private int state;
    private final InstallStateUpdatedListener updateListener;

    public UpdateVersionViewModel() {
        AppUpdateManager manager = AppUpdateManagerFactory.create(AppContext.getAppContext());
        this.appUpdateManager = manager;
        // 5 matches neither status that isDownloading checks, so until the first callback arrives
        // the model reports not downloading.
        this.state = 5;
        this.updateListener = installState -> updateListener$lambda$0(this, installState);
        this.appUpdateManager.registerListener(this.updateListener);
    }

    private static void updateListener$lambda$0(UpdateVersionViewModel updateVersionViewModel, InstallState it) {
        updateVersionViewModel.state = it.installStatus();
        // 11: update downloaded and ready to install
        if (it.installStatus() == 11) {
            updateVersionViewModel.update.postValue(Boolean.TRUE);
        }
    }

    public final boolean isDownloading() {
        int currentState = this.state;
        // 2: downloading, 11: downloaded
        return currentState == 2 || currentState == 11;
    }

    @Override
    public void onCleared() {
        this.appUpdateManager.unregisterListener(this.updateListener);
        super.onCleared();
    }

    public final void startInstall() {
        // Resetting the flag first means observers that saw the earlier true are not prompted
        // again.
        this.update.postValue(Boolean.FALSE);
        this.appUpdateManager.completeUpdate();
    }

    public final MutableLiveData<Boolean> getUpdate() {
        return this.update;
    }
}
