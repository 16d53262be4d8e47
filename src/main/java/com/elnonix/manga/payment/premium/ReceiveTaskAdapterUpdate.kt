/*
 * Refreshes the gift's adapter row, hides the activity's progress and shows the fixed got toast on
 * the main thread, like ReceiveGiftAdapterUpdate.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.payment.ModelPremiumGift
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PremiumGiftAdapter
import unnamed.PremiumStringRes
import unnamed.ToastUtils

class ReceiveTaskAdapterUpdate(
    private val adapter: PremiumGiftAdapter,
    private val item: ModelPremiumGift,
    private val activity: PremiumActivity,
) {
    /**
     * The three calls run in order, so the toast appears only after progress is hidden.
     */
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        adapter.notifyGiftChanged(item)
        activity.hideProgress()
        ToastUtils.showToastRes(PremiumStringRes.got)
    }
}
