/*
 * Updates the gift's row, hides the progress indicator and shows a fixed confirmation toast.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.payment.ModelPremiumGift
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PremiumGiftAdapter
import unnamed.PremiumStringRes
import unnamed.ToastUtils

class ReceiveGiftAdapterUpdate(
    private val adapter: PremiumGiftAdapter,
    private val item: ModelPremiumGift,
    private val activity: PremiumActivity,
) {
    /**
     * withContext switches to Dispatchers.Main, so callers may suspend from any dispatcher and
     * resume only after the toast call returns.
     */
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        adapter.notifyGiftChanged(item)
        activity.hideProgress()
        ToastUtils.showToastRes(PremiumStringRes.got)
    }
}
