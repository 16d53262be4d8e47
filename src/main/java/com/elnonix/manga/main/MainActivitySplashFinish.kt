package com.elnonix.manga.main

import unnamed.UiUtils

/**
 * Dismisses the splash dialog before showing the presenter's next dialog, so the queued home
 * popups come after it.
 */
internal fun com.elnonix.manga.main.MainActivity.onSplashFinish() {
    val dialog = splashDialog
    if (dialog != null) {
        UiUtils.dismissDialog(dialog)
    }
    splashDialog = null
    splashTimer?.cancel()
    splashTimer = null
    presenter.showNextDialog()
}
