package com.elnonix.manga.main

import unnamed.UiUtils

/**
 * Dismisses the splash dialog before showing the presenter's next dialog, then releases the splash
 * loader.
 */
internal suspend fun com.elnonix.manga.main.MainActivity.onSplashFinish() {
    val dialog = splashDialog
    if (dialog != null) {
        UiUtils.dismissDialog(dialog)
    }
    splashDialog = null
    presenter.showNextDialog()
    splashLoader?.release()
    splashLoader = null
}
