package com.elnonix.manga.profile.setting

import unnamed.StringResourceIds
import unnamed.ToastUtils

internal fun DeveloperOptionsActivity.onUploadSuccess() {
    hideProgress()
    ToastUtils.showToastRes(StringResourceIds.succeeded)
    // The screen closes only on success. The failure path leaves it open.
    finish()
}
