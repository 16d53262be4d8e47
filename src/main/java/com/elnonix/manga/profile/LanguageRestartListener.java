package com.elnonix.manga.profile;

import android.content.Intent;

import com.elnonix.manga.download.DownLoadService;

import unnamed.ActionCallback;
import kotlinx.coroutines.Dispatchers;
import unnamed.ClearDownloadEvent;
import unnamed.DefaultDispatcher;
import unnamed.DownloadEventBus;
import unnamed.MainDispatcher;

/**
 * Confirm handler for switching the app language to targetLanguage.
 */
public final class LanguageRestartListener implements ActionCallback {
    public final ChangeLanguageDialog dialog;
    public final int targetLanguage;

    public LanguageRestartListener(ChangeLanguageDialog dialog, int targetLanguage) {
        this.dialog = dialog;
        this.targetLanguage = targetLanguage;
    }

    @Override
    public final void onConfirm() {
        // Downloads are cleared and the download service stopped before the restart coroutine is
        // launched.
        DownloadEventBus.post(new ClearDownloadEvent());
        this.dialog.stopService(new Intent(this.dialog, DownLoadService.class));
        // Read only so that the dispatcher class is initialised.
        DefaultDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
        MainDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
        this.dialog.launch(mainDispatcher, new ChangeLanguageDialog$restart$1(this.dialog, this.targetLanguage, null));
    }

    /**
     * Cancelling does nothing, so the language stays unchanged.
     */
    @Override
    public final void cancel() {
    }
}
