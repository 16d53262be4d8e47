package com.elnonix.manga.payment.recharge

import unnamed.ToastUtil

/**
 * Reports the load failure to the view, if there is one, then always toasts the message.
 */
private fun RechargePresenter.showLoadFailure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
    getView()?.loadFailure(statusCode, msg, shouldCheckNetwork)
    ToastUtil.show(msg)
}
