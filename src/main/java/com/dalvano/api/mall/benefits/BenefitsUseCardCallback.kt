/*
 * Handles the result of using a card on the benefits screen. A success code shows a dialog for
 * account type 8 and a toast for any other card. A failure toasts the result message, and both
 * paths then hide the progress indicator.
 */
package com.dalvano.api.mall.benefits

import com.dalvano.api.mall.detail.MallDetailViewModel

import unnamed.ResultInfo
import unnamed.StringResourceIds2
import unnamed.ToastUtils

class BenefitsUseCardCallback(
        private val activity: BenefitsActivity
) : Function1<ResultInfo, Unit> {

    override fun invoke(payload: ResultInfo) {
        if (payload.isDefaultCode) {
            // A null payload on success shows neither dialog nor toast; only the progress
            // indicator is hidden.
            val limitCard = (payload.payload as MallDetailViewModel.ModelLimitCard?)
            if (limitCard != null) {
                val card = limitCard
                if (card.accountType == 8) {
                    activity.showUseSuccessDialog(card)
                } else {
                    ToastUtils.show(
                            StringResourceIds2.used_successfully
                    )
                }
            }

        } else {
            ToastUtils.show(payload.message)
        }
        activity.hideProgress()

    }
}
