package com.elnonix.manga.payment.premium

import kotlinx.coroutines.CoroutineScope
import unnamed.PremiumPayTranView

class AccountAuthorizeLambda(
    private val presenter: PremiumPayTranPresenter
) {
    /**
     * Shows progress only while a view is attached; scope is unused.
     */
    operator fun invoke(scope: CoroutineScope) =
        (presenter.getView() as PremiumPayTranView?)?.showProgress()
}
