package com.elnonix.manga.payment.recharge

internal class ClickGetCoroutine(
    private val activity: RechargeDiscountActivity
) {
    suspend fun run() {
        // Products are checked in the order award, premium, free, and any of them leads to
        // clickGet. Only when none exists is data reloaded.
        activity.presenter?.let { presenter ->
            when {
                presenter.getAwardProduct() != null -> {
                    activity.clickGet()
                }
                presenter.getPremiumProduct() != null -> {
                    activity.clickGet()
                }
                presenter.getFreeProduct() != null -> {
                    activity.clickGet()
                }
                else -> {
                    // No product option available: reload the data
                    presenter.loadData(true)
                }
            }
        } ?: return
    }
}
