/*
 * Shows a check result's code and message, or empty text, as an error.
 */
package com.elnonix.manga.payment.premium.pay3

import com.elnonix.manga.libbase.model.APIModel

fun PremiumPayPresenter3.showCheckResult(checkResult: APIModel) {
    baseView?.showError(checkResult.code, checkResult.msg ?: "", false)
}
