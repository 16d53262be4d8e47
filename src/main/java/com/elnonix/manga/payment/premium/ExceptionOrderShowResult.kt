/*
 * Shows an API result's code and message as an error on the attached view.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.APIModel

class ExceptionOrderShowResult(private val presenter: PremiumPresenter, private val checkResult: APIModel) {
    operator fun invoke() {
        presenter.view?.apply {
            // A null message is sent as an empty string.
            showError(checkResult.code, checkResult.msg ?: "", false)
        }
    }
}
