/*
 * When the dialog is confirmed, this listener runs the activity's account-authorization step for
 * the held purchase in a coroutine on the main dispatcher.
 */
package com.elnonix.manga.payment.premium.pay3

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.view.CustomDialog
import kotlinx.coroutines.Dispatchers

class PremiumPayActivity3AccountAuthorizeCallback(
    val activity: PremiumPayActivity3,
    val purchase: Purchase,
) : CustomDialog.DialogListener {
    override fun onConfirm() {
        activity.launch(Dispatchers.Main) {
            activity.confirmAccountAuthorize(purchase)
        }
    }

    /**
     * Cancelling launches no coroutine and leaves the purchase untouched.
     */
    override fun cancel() {

    }
}
