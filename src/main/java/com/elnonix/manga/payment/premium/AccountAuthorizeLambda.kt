/*
 * Shows a progress indicator through the presenter's view, cast to ActivityCallbacks; nothing
 * happens when no view is attached.
 */
package com.elnonix.manga.payment.premium

import kotlinx.coroutines.CoroutineScope
import unnamed.ActivityCallbacks

class AccountAuthorizeLambda(
    private val presenter: PremiumPayTranPresenter
) {
    operator fun invoke(scope: CoroutineScope) =
        (presenter.getView() as ActivityCallbacks?)?.showProgress()
}
