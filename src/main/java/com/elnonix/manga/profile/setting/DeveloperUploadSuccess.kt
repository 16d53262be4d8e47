/*
 * On a successful save, hides progress, toasts success, then finishes the options screen.
 */
package com.elnonix.manga.profile.setting

import com.elnonix.manga.R
import unnamed.ToastUtils

internal fun DeveloperOptionsActivity.onUploadSuccess() {
    hideProgress()
    ToastUtils.showToastRes(R.string.succeeded)
    finish()
}
