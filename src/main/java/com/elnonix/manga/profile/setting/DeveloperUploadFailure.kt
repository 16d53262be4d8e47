/*
 * On a failed save, hides the progress indicator and toasts the given message.
 */
package com.elnonix.manga.profile.setting

import unnamed.ToastUtils

internal fun DeveloperOptionsActivity.onUploadFailure(msg: String) {
    hideProgress()
    ToastUtils.showToast(msg)
}
