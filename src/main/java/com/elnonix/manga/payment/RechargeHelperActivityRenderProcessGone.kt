/*
 * Closes the help activity through its finish, which also destroys the WebView.
 */
package com.elnonix.manga.payment

internal fun RechargeHelperActivity.finishOnRenderProcessGone() {
    finish()
}
