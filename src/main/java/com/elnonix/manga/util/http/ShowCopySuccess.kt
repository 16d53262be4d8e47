/*
 * Shows the copy-success string resource as a toast.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.R
import unnamed.ToastUtils

internal suspend fun showCopySuccess() {
    ToastUtils.showToast(R.string.shop_copy_success)
}
