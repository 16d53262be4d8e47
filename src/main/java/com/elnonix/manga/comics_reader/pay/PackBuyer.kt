package com.elnonix.manga.comics_reader.pay

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.libbase.BaseActivity
import java.util.Objects
import unnamed.ActivityHelper
import unnamed.LoadingDialog
import unnamed.PayProgressView
import unnamed.StringResourceIds
import unnamed.StyleResourceIds
import unnamed.ToastUtils

/**
 * Buys or auto-uses one daily-free pack for the popup's chapter. A purchase goes through
 * unlockTask, which is keyed by the pack's productId, goodsId and the activity's bookId.
 */
class PackBuyer(
    val popup: ComicsReaderDailyFreePopup,
    val pack: ModelChapterDetail.ModelDailyFreePackItem,
    val autoUse: Boolean
) : PayProgressView {
    val unlockTask =
        CreatorTask(this, pack.productId, pack.goodsId, popup.activity.bookId)
    var dialog: LoadingDialog? = null
    var buying = false

    fun buy() {
        // Ignored while buying is true.
        if (buying) {
            return
        }
        // When autoUse is set and the popup has an auto-use pack, that pack is consumed instead of
        // starting a store purchase.
        if (autoUse && popup.getAutoUsePack() != null) {
            popup.useAutoPack()
        } else {
            // A purchase needs a loaded, non-blank SKU price. Without one, only a loading toast is
            // shown.
            if (!popup.skuPrices[pack.productId].isNullOrBlank()) {
                popup.activity.launch {
                    unlockTask.purchase()
                }
            } else {
                ToastUtils.showRes(StringResourceIds.loadingDot)
            }
        }
    }

    override fun showProgress() {
        popup.activity.showProgress()
    }

    override fun hideProgress() {
        popup.activity.hideProgress()
    }

    override fun dismissProgress() {
        // Behaves exactly like hideProgress.
        popup.activity.hideProgress()
    }

    override fun getActivity(): BaseActivity {
        return popup.activity
    }

    fun showLoading() {
        // The dialog is created once and reused on later calls.
        if (dialog == null) {
            dialog =
                LoadingDialog(Objects.requireNonNull(popup.activity), StyleResourceIds.dlg_transparent)
        }
        dialog?.show()
    }

    fun unlock() {
        dismissLoading()
        ToastUtils.showRes(StringResourceIds.reader_unlock_chapter)

        // With no chapter detail, the toast still shows, but the popup stays open and nothing is
        // published.
        val chapter = popup.chapterDetail ?: return
        ActivityHelper.dismissSafely(popup)
        ViewModelProvider(popup.activity, androidx.lifecycle.h()).get(
            ComicsPayViewModel::class.java
        ).payResult.i(chapter)
    }

    fun dismissLoading() {
        dialog?.dismiss()
    }
}
