/*
 * Switches the presenter's view, if one is attached, to its empty state.
 */
package com.elnonix.manga.payment.premium

import unnamed.PremiumPayView as PremiumView

internal class ShowEmpty(
    private val presenter: PremiumPresenter
) {
    fun run() {
        val view = presenter.getView() as PremiumView?
        view?.showEmpty()
    }
}
