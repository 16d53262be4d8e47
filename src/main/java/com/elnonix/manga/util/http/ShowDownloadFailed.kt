/*
 * Shows the generic failed string resource as a toast.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.R
import unnamed.ToastUtils

internal suspend fun showDownloadFailed() {
    ToastUtils.showToast(R.string.failed)
}
