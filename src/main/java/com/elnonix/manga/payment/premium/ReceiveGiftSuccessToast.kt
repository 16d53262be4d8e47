/*
 * After a gift is received, refreshes the gift's row, hides progress and toasts the server's
 * message, all on the main thread.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.PremiumGiftAdapter
import unnamed.PremiumStringRes
import unnamed.ToastUtils

class ReceiveGiftSuccessToast(
    private val adapter: PremiumGiftAdapter,
    private val item: ModelPremiumGift,
    private val activity: PremiumActivity,
    private val result: APIModel,
) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        adapter.notifyGiftChanged(item)
        activity.hideProgress()
        // When result.msg is null, the toast falls back to the succeeded string resource read
        // through the application context.
        ToastUtils.showToast(
            result.msg
                ?: AppContext.get()
                    .getString(PremiumStringRes.succeeded)
        )
    }
}
