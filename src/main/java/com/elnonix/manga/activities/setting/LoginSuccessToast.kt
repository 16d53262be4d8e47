/*
 * Shows the login-success toast when invoked as a posted UI-thread callback.
 */
package com.elnonix.manga.activities.setting

import com.elnonix.manga.R
import unnamed.ToastUtils

object LoginSuccessToast : () -> Unit {
    override fun invoke() {
        ToastUtils.showToast(R.string.toast_login_success)
    }
}
