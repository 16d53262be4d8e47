package com.elnonix.manga.util.http

import unnamed.Strings
import unnamed.ToastUtils

/**
 * Shows the generic failure toast; callers switch to the main dispatcher first.
 */
internal suspend fun showDownloadFailed() {
    ToastUtils.showToast(Strings.failed)
}
