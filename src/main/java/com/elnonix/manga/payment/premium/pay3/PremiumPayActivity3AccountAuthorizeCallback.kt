package com.elnonix.manga.payment.premium.pay3

import com.android.billingclient.api.Purchase
import dialog.AuthorizeCallback
import kotlinx.coroutines.Dispatchers

class PremiumPayActivity3AccountAuthorizeCallback(
    val activity: PremiumPayActivity3,
    val purchase: Purchase,
) : AuthorizeCallback {
    override fun confirm() {
        // Runs confirmPurchase on the main dispatcher once the user confirms authorization.
        activity.launch(Dispatchers.Main) {
            activity.confirmPurchase(purchase)
        }
    }

    override fun cancel() {

    }
}
