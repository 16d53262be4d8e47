/*
 * Reports a failed load: an attached view gets the status code, message and network flag, and the
 * message is toasted even with no view.
 */
package com.elnonix.manga.payment.premium

import unnamed.PremiumPayView as PremiumView
import unnamed.toast

internal class LoadDataFailure(
    private val presenter: PremiumPresenter,
    private val statusCode: Int,
    private val msg: String,
    private val shouldCheckNetwork: Boolean
) {
    fun run() {
        val view = presenter.getView() as PremiumView?
        view?.loadFailed(statusCode, msg, shouldCheckNetwork)
        msg.toast()
    }
}
