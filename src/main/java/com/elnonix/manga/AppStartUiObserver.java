package com.elnonix.manga;

import com.elnonix.manga.libbase.new_device.NewDeviceViewModel;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;
import unnamed.StartUiEvent;
import unnamed.UnitValue;

/**
 * Runs on each StartUiEvent posted by onActivityStarted. It refreshes user status first, then
 * launches the start-up work on the main dispatcher.
 */
public final class AppStartUiObserver implements Function1 {

    public final NewDeviceViewModel deviceModel;
    public final App app;

    public AppStartUiObserver(NewDeviceViewModel deviceModel, App app) {
        this.deviceModel = deviceModel;
        this.app = app;
    }

    @Override
    public final Object invoke(Object p) {
        StartUiEvent uiState = (StartUiEvent) p;
        int i2 = App.appFlag;
        this.deviceModel.initUserStatus();
        App app = this.app;
        app.launch(AppDispatchers.main, new App$initAppWhenStartUi$2$1$1(app, null));
        return UnitValue.INSTANCE;
    }
}
