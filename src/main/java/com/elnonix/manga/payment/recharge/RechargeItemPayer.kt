/*
 * Shows progress, then hands the product to the presenter's purchase; with no presenter it returns
 * early and progress stays shown.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.payment.ModelProduct

class RechargeItemPayer(private val activity: RechargeActivity, private val item: ModelProduct, private val pType: Int) {

    suspend fun run() {
        activity.showProgress()
        val presenter = activity.presenter ?: return
        presenter.purchase(item)
    }
}
