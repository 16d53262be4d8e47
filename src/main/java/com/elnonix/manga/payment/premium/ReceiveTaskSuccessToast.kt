/*
 * Refreshes the gift's row, hides progress and toasts the message from a parsed ModelReceived on
 * the main thread, matching ReceiveGiftSuccessToast but taking a different result type.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.model.task.ModelReceived
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.PremiumGiftAdapter
import unnamed.PremiumStringRes
import unnamed.ToastUtils

class ReceiveTaskSuccessToast(
    private val adapter: PremiumGiftAdapter,
    private val item: ModelPremiumGift,
    private val activity: PremiumActivity,
    private val received: ModelReceived,
) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        adapter.notifyGiftChanged(item)
        activity.hideProgress()
        // A null received.msg falls back to the succeeded string resource, so a toast is shown
        // either way.
        ToastUtils.showToast(
            received.msg
                ?: AppContext.get()
                    .getString(PremiumStringRes.succeeded)
        )
    }
}
