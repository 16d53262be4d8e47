package com.elnonix.manga;

import androidx.lifecycle.Observer;

import com.elnonix.manga.libbase.new_device.NewDeviceViewModel;

/**
 * Runs on each start-up state set by onActivityStarted (and once when it starts observing). It
 * refreshes user status first, then launches the start-up work on the main dispatcher.
 */
public final class AppStartUiObserver implements Observer<NewDeviceViewModel.StartUiState> {

    public final NewDeviceViewModel deviceModel;
    public final App app;

    public AppStartUiObserver(NewDeviceViewModel deviceModel, App app) {
        this.deviceModel = deviceModel;
        this.app = app;
    }

    @Override
    public final void onChanged(NewDeviceViewModel.StartUiState state) {
        this.deviceModel.initUserStatus();
        this.app.initAppWhenStartUi();
    }
}
