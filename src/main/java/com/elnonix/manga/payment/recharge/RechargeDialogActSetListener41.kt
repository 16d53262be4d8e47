/*
 * Shows progress, then starts the premium presenter's purchase flow if that presenter exists.
 */
package com.elnonix.manga.payment.recharge

suspend fun RechargeDialogAct.setListener41() {
    showProgress()
    premiumPresenter?.startPurchase()
}
