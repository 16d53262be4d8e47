/*
 * Turns taps in the pay popup's unlock list into actions: paying, ad unlock, gem purchase,
 * wait-for-free unlock and info dialogs. Handlers that need the host activity read it from
 * popup.activityRef and skip the steps that depend on it when the reference is empty. Several
 * handlers first hide the popup's tipsView. onAutoTipsClick schedules that hiding for ten seconds
 * later and stores the launched handle in the shared jobRef. Three handlers also log an EventLog
 * through SideWalkLog.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.detail.DetailWait4FreeDialog
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.constant.AdConstant
import com.elnonix.manga.libbase.constant.GlobalConfig
import com.elnonix.manga.libbase.util.EventLogUtils
import unnamed.ToastUtils
import com.elnonix.manga.view.CustomProgressDialog
import java.util.Calendar
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.i1
import com.beldelio.eventlog.SideWalkLog

/**
 * Receives the adapter's callbacks; jobRef is written only by onAutoTipsClick.
 */
class PayPopupActionListener(val popup: TestComicsReaderPayPopup, val jobRef: Ref.ObjectRef<i1?>) :
    TestComicsReaderUnlockTypeAdapter.ActionListener {
    /**
     * Only index 9 closes a visible tips view before paying; every other index goes straight to
     * performPay.
     */
    override fun onItemClick(index: Int) {
        if (index == 9 && popup.binding.tipsView.visibility == View.VISIBLE) {
            popup.binding.tipsView.visibility = View.GONE
        }
        popup.performPay(index)
    }

    override fun onCloseClick() {
        popup.activityRef.get()?.let {
            // Scoped to the activity, so this resolves the same ComicsPayViewModel instance that
            // onWaitClick uses for that activity.
            val p = ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class]
            // m is 1 when no wait time remains. The view model's live value is used first, then
            // the chapter's, then 0. With no data at all, m is 1; with 3600000 left, it is 0.
            val m = if ((p.waitFreeTime.value ?: popup.chapter?.waitFreeTime ?: 0L) <= 0) 1 else 0
            val e = EventLog(
                1,
                "2.8.86",
                it.preMdl,
                it.preMdlId,
                optParam = "p642=$m"
            )
            SideWalkLog.logEvent(e)
            // The dialog gets the activity's preMdl and preMdlId, with fallbacks in case the
            // reference clears between reads.
            DialogUtils.show(
                DetailWait4FreeDialog(
                    it,
                    popup.activityRef.get()?.preMdl ?: "",
                    popup.activityRef.get()?.preMdlId ?: ""
                )
            )
        }
    }

    override fun onAdUnlockClick() {
        // Without a ComicsReaderActivity, no ad is shown or loaded, but the adapter below is still
        // marked loading.
        val activity = popup.activityRef.get() as? ComicsReaderActivity
        if (activity != null) {
            // A ready ad is shown at once and the method returns, so the loading flag, the row
            // refresh and the event log below are all skipped.
            if (AdConstant.isRewardAdReady()) {
                activity.showRewardAd("漫画章节广告解锁", true)
                return
            }
            activity.loadRewardAd("漫画章节广告解锁")
        }
        // Set before the refresh calls so that the rebind below sees the loading flag.
        popup.adapter.isAdLoading = true
        // 5 is the item type of the ad unlock entry
        val adIndex = popup.adapter.itemTypes.indexOf(5)
        // If no row has type 5, the whole list is refreshed instead of a single item.
        if (adIndex < 0) {
            popup.adapter.notifyDataSetChanged()
        } else {
            popup.adapter.notifyItemChanged(adIndex)
        }
        // p809 is 1 when GlobalConfig.remainingCoins() is above 0, else 0. p114 is the chapter
        // index, or null when the popup has no chapter.
        activity?.presenter?.bookDetail?.let { bookDetail ->
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.8.30",
                    activity.preMdl,
                    activity.preMdlId,
                    optParam = EventLogUtils.buildParams(
                        bookDetail.mangaId,
                        bookDetail.name,
                        content = bookDetail.isWaitFree,
                        isFree = !bookDetail.isPay
                    ) + "|||p108=false" + "|||p114=${popup.chapter?.index}|||p809=${if (GlobalConfig.remainingCoins() <= 0) 0 else 1}"
                )
            )
        }
    }

    override fun onGemClick() {
        val buyIndex = popup.adapter.selectedIndex
        if (popup.binding.tipsView.visibility == View.VISIBLE) {
            popup.binding.tipsView.visibility = View.GONE
        }
        var gemCount = 1
        var price = 0f
        // selectedIndex 0 buys the single chapter at its price. Indexes 1 and 2 take the first and
        // second entries of payPackages. Any other index keeps gemCount 1 and price 0f. For
        // example, index 2 with a package of count 5 and price 4.0f passes 4.0f and 5.
        when (buyIndex) {
            0 -> {
                price = popup.chapter?.price ?: 0f
                gemCount = 1
            }
            1 -> {
                gemCount = popup.chapter?.payPackages?.get(0)?.count ?: 1
                price = popup.chapter?.payPackages?.get(0)?.price ?: 0f
            }
            2 -> {
                gemCount = popup.chapter?.payPackages?.get(1)?.count ?: 1
                price = popup.chapter?.payPackages?.get(1)?.price ?: 0f
            }
        }
        // The last argument is true only for the package choices, indexes 1 and 2.
        popup.handlePayType(
            price,
            2,
            gemCount,
            buyIndex > 0
        )
    }

    override fun onBuyCoinClick() {
        popup.activityRef.get()?.let { activity ->
            val calendar = Calendar.getInstance()
            // HOUR_OF_DAY 24 rolls over to 00:00 of the next day, because Calendar is lenient by
            // default.
            val target = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 24)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            // Hours left until the next midnight, rounded up. At 21:20 the gap is 2.67 h, which
            // gives 3, and the plural resource picks its form from that count.
            val remainHour = ceil((target.timeInMillis - calendar.timeInMillis) / (1000 * 60 * 60f)).roundToInt()
            val msg = activity.resources.getQuantityString(
                R.plurals.purchase_coin_invalidation_tips,
                remainHour,
                remainHour
            )
            ToastUtils.show(msg)
        }
    }

    override fun onChapterInfoClick() {
        popup.activityRef.get()?.let {
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.8.52",
                    it.preMdl,
                    it.preMdlId
                )
            )
        }
        // The dialog shows the chapter's progress, and its callback resets adapter.progressUpdate
        // to 0f.
        popup.chapter?.let {
            DialogUtils.show(
                CustomProgressDialog.create(
                    popup.binding.root.context,
                    it.progress
                ) {
                    popup.adapter.progressUpdate = 0f
                }
            )
        }
    }

    /**
     * Shows the activity's progress indicator, then asks the activity-scoped ComicsPayViewModel to
     * unlock this chapter by waiting. Nothing happens without a ComicsReaderActivity or a chapter.
     */
    override fun onWaitClick() {
        if (popup.binding.tipsView.visibility == View.VISIBLE) {
            popup.binding.tipsView.visibility = View.GONE
        }
        val activity = popup.activityRef.get() as? ComicsReaderActivity
        if (activity != null) {
            val chapter = popup.chapter
            if (chapter != null) {
                activity.showProgress()
                ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
                    .unlockByWaitFree(popup.mangaId, chapter)
            }
        }
    }

    /**
     * Hides the tips view 10000 ms after the tap, in a coroutine from launchMain. The returned
     * handle overwrites jobRef.element without touching the earlier one, and becomes null when the
     * activity is gone.
     */
    override fun onAutoTipsClick() {
        val activity = popup.activityRef.get() as? ComicsReaderActivity
        jobRef.element = activity?.launchMain(EmptyCoroutineContext) {
            delay(10000L)
            popup.binding.tipsView.visibility = View.GONE
        }
    }
}
