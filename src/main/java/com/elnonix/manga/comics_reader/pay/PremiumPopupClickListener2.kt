/*
 * Opens the premium screen via the popup's activity, only if activityRef still yields one.
 */
package com.elnonix.manga.comics_reader.pay

import android.view.View

internal class PremiumPopupClickListener2(private val popup: PremiumFreeCountInsufficientPopup) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        popup.activityRef.get()?.openPremium()
    }
}
