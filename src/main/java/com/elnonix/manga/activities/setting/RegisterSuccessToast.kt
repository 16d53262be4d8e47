/*
 * Shows the sign-up-success toast when invoked as a posted UI-thread callback.
 */
package com.elnonix.manga.activities.setting

import com.elnonix.manga.R
import unnamed.ToastUtils

object RegisterSuccessToast : () -> Unit {
    override fun invoke() {
        ToastUtils.showToast(R.string.signup_success)
    }
}
