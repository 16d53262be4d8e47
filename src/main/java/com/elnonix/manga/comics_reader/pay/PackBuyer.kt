package com.elnonix.manga.comics_reader.pay

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.payment.recharge.RechargeDialogAct
import unnamed.ActivityHelper
import unnamed.ActivityNavigator
import unnamed.StringResourceIds
import unnamed.ToastUtils

/**
 * Buys or auto-uses one daily-free pack for the popup's chapter. A purchase goes through the
 * reader's recharge sheet (RechargeDialogAct).
 */
class PackBuyer(
    val popup: ComicsReaderDailyFreePopup,
    val pack: ModelChapterDetail.ModelDailyFreePackItem,
    val autoUse: Boolean
) {
    var buying = false

    fun buy() {
        // Ignored while buying is true.
        if (buying) {
            return
        }
        // When autoUse is set and the popup has a bought small pack waiting, that pack is consumed
        // instead of starting a store purchase.
        if (autoUse && popup.getPendingObject() != null) {
            popup.retryPendingSmallPackUnlock()
        } else {
            // A purchase needs a loaded, non-blank price. Without one, only a loading toast is
            // shown.
            if (!popup.packPrices[pack.packId].isNullOrBlank()) {
                ActivityNavigator.startActivity(
                    popup.activity, RechargeDialogAct.intent(popup.activity, popup.chapterDetail?.price ?: 0f)
                )
            } else {
                ToastUtils.showRes(StringResourceIds.loadingDot)
            }
        }
    }

    fun getActivity(): BaseActivity<*> {
        return popup.activity
    }

    fun showLoading() {
        popup.activity.showProgress()
    }

    /** Drops this buyer when the popup shows again with new packs. */
    fun release() {
        dismissLoading()
        buying = false
    }

    fun unlock() {
        dismissLoading()
        ToastUtils.showRes(StringResourceIds.reader_unlock_chapter)

        // With no chapter detail, the toast still shows, but the popup stays open and nothing is
        // published.
        val chapter = popup.chapterDetail ?: return
        ActivityHelper.dismissSafely(popup)
        ViewModelProvider(popup.activity, ViewModelProvider.NewInstanceFactory()).get(
            ComicsPayViewModel::class.java
        ).payResult.value = chapter
    }

    fun dismissLoading() {
        popup.activity.hideProgress()
    }
}
