/*
 * Hides the progress indicator inside launch; a missing view is skipped.
 */
package com.elnonix.manga.payment.premium

import unnamed.PremiumPayTranView

fun onPurchasesSuccessBlock(presenter: PremiumPayTranPresenter) {
    launch {
        (presenter.getView() as PremiumPayTranView?)?.hideProgress()
    }
}
