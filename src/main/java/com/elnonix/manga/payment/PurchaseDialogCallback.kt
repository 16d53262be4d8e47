package com.elnonix.manga.payment

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.view.CustomDialog

/**
 * The unfinished-purchase question of the discount's Premium page: continuing sends the
 * subscription that Play holds to the server; cancelling leaves the page.
 */
class PurchaseDialogCallback(
    private val activity: PremiumPurchaseView,
    private val purchase: Purchase
) : CustomDialog.DialogListener {
    override fun onConfirm() {
        activity.presenter?.accountAuthorize(purchase, null)
    }

    override fun cancel() {
        activity.getActivity()?.finish()
    }
}
