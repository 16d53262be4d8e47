/*
 * Handles confirming the pay-failed prompt: when queryException is true it asks the presenter to
 * query the exception order again, passing false; otherwise it retries payment. With no presenter,
 * either branch ends without doing more.
 */
package com.elnonix.manga.payment.recharge

suspend fun confirmTurnToPayFailed(queryException: Boolean, activity: RechargeDiscountActivity) {
    if (queryException) {
        val presenter = activity.presenter ?: return
        presenter.queryExceptionOrder(false)
    } else {
        // Progress is shown before the presenter check, so a missing presenter leaves it on
        // screen.
        activity.showProgress()
        val presenter = activity.presenter ?: return
        presenter.pay()
    }
}


// The pay-failed dialog's confirm (TurnToPayFailedConfirm) starts these on the page's own scope.
fun turnToPayFailed(activity: RechargeDiscountActivity, queryException: Boolean) =
    activity.launch { confirmTurnToPayFailed(queryException, activity) }

fun turnToPayFailed(activity: RechargeActivity, queryException: Boolean) =
    activity.launch { TurnToPayConfirmAction(queryException, activity).invoke(this) }
