/*
 * Confirm handler for the change-language dialog. On confirm it posts a clear-downloads event,
 * stops the download service by class name, then applies the chosen language; cancel does nothing.
 */
package com.elnonix.manga.profile;

import android.content.Intent;

import com.elnonix.manga.libbase.view.CustomDialog;
import unnamed.ClearDownloadEvent;
import unnamed.DownloadEventBus;

public final class LanguageRestartListener implements CustomDialog.DialogListener {
    /** The download service, stopped by name (downloads are not in the build). */
    public static final String DOWNLOAD_SERVICE = "com.elnonix.manga.download.DownLoadService";

    public final ChangeLanguageDialog dialog;
    public final int targetLanguage;

    public LanguageRestartListener(ChangeLanguageDialog dialog, int targetLanguage) {
        this.dialog = dialog;
        this.targetLanguage = targetLanguage;
    }

    @Override
    public final void onConfirm() {
        DownloadEventBus.post(new ClearDownloadEvent());
        // setClassName with the dialog as context builds an explicit intent for that class in this
        // app's package.
        this.dialog.stopService(new Intent().setClassName(this.dialog, DOWNLOAD_SERVICE));
        this.dialog.applyLanguage(this.targetLanguage);
    }

    @Override
    public final void cancel() {
    }
}
