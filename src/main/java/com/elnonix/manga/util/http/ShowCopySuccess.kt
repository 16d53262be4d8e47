package com.elnonix.manga.util.http

import unnamed.Strings
import unnamed.ToastUtils

/**
 * Shows the shop copy-success toast; it has no suspension point of its own.
 */
internal suspend fun showCopySuccess() {
    ToastUtils.showToast(Strings.shop_copy_success)
}
