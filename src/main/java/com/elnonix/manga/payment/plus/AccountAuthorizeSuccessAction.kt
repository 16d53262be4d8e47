/*
 * Applies a premium sync result to the subscription view. It first signals that a result arrived.
 * On code 1000 it adjusts the presenter's purchase by status and then redraws the card; any other
 * code only toasts the server message.
 */
package com.elnonix.manga.payment.plus

import com.elnonix.manga.R
import com.elnonix.manga.payment.premium.model.ModelPremiumSync
import unnamed.SubscriptionContract
import unnamed.ToastUtil

/**
 * 授权完成 更新 card
 */
class AccountAuthorizeSuccessAction(private val presenter: SubscriptionPresenter, private val result: ModelPremiumSync) :
    SuspendAction {
    override suspend fun run() {
        (presenter.view as? SubscriptionContract.View)?.onResultReceived()
        if (result.code() == 1000) {
            when (result.status()) {
                // Clearing the purchase means updatePurchase below receives null, and the
                // auto-renew flag falls back to true.
                2 ->
                    presenter.purchase = null
                3 -> (presenter.view as? SubscriptionContract.View)?.onSubscriptionError()
                4 -> ToastUtil.showToastRes(R.string.unknown_error)
                else -> (presenter.view as? SubscriptionContract.View)?.onUnknownState()
            }
            (presenter.view as? SubscriptionContract.View)?.updatePurchase(presenter.purchase)
            (presenter.view as? SubscriptionContract.View)?.showSubscription(
                result.type,
                presenter.purchase?.isAutoRenewing ?: true,
                false,
                result.time()
            )
        } else {
            // A null message shows no toast.
            result.message()?.let { ToastUtil.showToast(it) }
        }
    }
}
