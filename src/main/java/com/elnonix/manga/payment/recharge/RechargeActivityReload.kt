/*
 * Shows progress, calls changeState(false) on the binding, then suspends in the presenter's
 * loadData, which is skipped when presenter is null.
 */
package com.elnonix.manga.payment.recharge

internal suspend fun RechargeActivity.reload() {
    showProgress()
    binding.changeState(false)
    presenter?.loadData()
}
