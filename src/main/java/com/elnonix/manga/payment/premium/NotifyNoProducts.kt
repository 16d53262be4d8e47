/*
 * Shows the empty state on the attached view and does nothing when none is attached.
 */
package com.elnonix.manga.payment.premium

import unnamed.PremiumPayView

internal fun PremiumPayPresenter.notifyNoProducts() {
    view?.showEmpty()
}
