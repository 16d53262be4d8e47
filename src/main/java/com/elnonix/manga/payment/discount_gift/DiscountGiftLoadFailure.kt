/*
 * Puts the error on the attached view, with null msg as empty text, and shows the toast even when
 * no view is attached.
 */
package com.elnonix.manga.payment.discount_gift

import unnamed.ToastUtil

suspend fun DiscountGiftPresenter.loadDataFailure(
    statusCode: Int,
    msg: String?,
    shouldCheckNetwork: Boolean
) {
    view()?.apply {
        showErrorView(statusCode, msg ?: "", shouldCheckNetwork)
    }
    ToastUtil.show(msg)
}
