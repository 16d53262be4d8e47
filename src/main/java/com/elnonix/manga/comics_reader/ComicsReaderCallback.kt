package com.elnonix.manga.comics_reader

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.profile.setting.NotificationViewModel
import kotlinx.coroutines.Dispatchers
import unnamed.AppContext
import unnamed.AppUtils
import unnamed.ComicUtils
import unnamed.NumberUtils
import unnamed.PluralRes
import unnamed.ResultInfo
import unnamed.StringResourceIds
import unnamed.ToastUtils

class ComicsReaderCallback(
    private val activity: ComicsReaderActivity,
    private val actionType: Int
) : (Any?) -> Unit {
    /**
     * actionType 0 expects a subscribe result; any other value expects a ResultInfo from chapter
     * auto-pay.
     */
    override fun invoke(p1: Any?) {
        when (actionType) {
            0 -> {
                (p1 as NotificationViewModel.ModelSubscribeBook).apply {
                    // Only code 1000 with a non-empty manga id triggers the subscribe action, and
                    // it runs on IO.
                    if (code == 1000 && !mangaId.isNullOrEmpty()) {
                        activity.launch(Dispatchers.IO) {
                            subscribeBookAction(this@apply, activity)
                        }
                    }
                }
            }
            else -> {
                (p1 as ResultInfo).apply {
                    if (isDefaultCode()) {
                        (payload as ComicsPayViewModel.ModelChapterAutoPayResult?)?.apply autoPay@{
                            // Falls back to the reader's current chapter when the result carries
                            // none. This chapter feeds the log index and the unlock action.
                            val unlockAutoChapter = chapter ?: activity.getCurrentChapter()
                            // These defaults stay when priceType matches no branch, and pass card
                            // (8) also keeps balance "0".
                            var payName = "others"
                            var balance = "0"
                            var giftBalance = "0"
                            val chaperTitle = when (this.result.priceType) {
                                2 -> {
                                    payName = "Gems"
                                    balance = AppUtils.formatTwoDecimals(chapter!!.gems)
                                    // A null gift diamond count is formatted as 0.
                                    giftBalance = AppUtils.formatTwoDecimals(this.result.outGiftDiamonds ?: 0.0f)
                                    AppContext.instance().getString(StringResourceIds.reader_unlock_chapter)
                                }
                                6 -> {
                                    payName = "Green ticket"
                                    balance = chapter!!.greenTicketCount.toString()
                                    // The wallet view model comes from the app-wide store, so the
                                    // deduction reaches the shared wallet state. The flag is false
                                    // for green tickets and true for red.
                                    ViewModelProvider(AppContext.viewModelStore, ComicUtils.getInstance(BaseApp.getInstance()))
                                        .get(WalletViewModel::class.java)
                                        .deductCoins(NumberUtils.roundFloat(this.result.price), false)
                                    AppContext.instance().getString(StringResourceIds.reader_unlock_chapter)
                                }
                                7 -> {
                                    payName = "Red ticket"
                                    balance = chapter!!.redTicketCount.toString()
                                    ViewModelProvider(AppContext.viewModelStore, ComicUtils.getInstance(BaseApp.getInstance()))
                                        .get(WalletViewModel::class.java)
                                        .deductCoins(NumberUtils.roundFloat(this.result.price), true)
                                    // borrowTime is in milliseconds and is rounded up. For
                                    // example, 5,400,000 ms is 1.5 h and shows as 2 hours. 90,000
                                    // ms is under one hour, is 1.5 min, and shows as 2 min.
                                    val hourCount = (result.borrowTime * 1.0) / (3600 * 1000)
                                    val timeDesc = if (hourCount >= 1.0) {
                                        AppContext.instance().resources.getQuantityString(
                                            PluralRes.num_hour,
                                            Math.ceil(hourCount).toInt(),
                                            Math.ceil(hourCount).toInt()
                                        )
                                    } else {
                                        val minuteCount = (result.borrowTime * 1.0) / (60 * 1000)
                                        AppContext.instance().resources.getQuantityString(
                                            PluralRes.num_min,
                                            Math.ceil(minuteCount).toInt(),
                                            Math.ceil(minuteCount).toInt()
                                        )
                                    }
                                    AppContext.instance().getString(StringResourceIds.toast_wait_free_unlock2, timeDesc)
                                }
                                8 -> {
                                    payName = "pass card"
                                    AppContext.instance().getString(StringResourceIds.reader_unlock_toast,
                                                        AppContext.instance().getString(StringResourceIds.pass_card))
                                }
                                else -> AppContext.instance().getString(StringResourceIds.reader_unlock_chapter)
                            }

                            // Plus-advance chapters get an extra prefix in front of the title
                            // text.
                            val tipText = if (chapter!!.isPlusAdvance) {
                                "${AppContext.instance().getString(StringResourceIds.reader_plus_advance_toast)}$chaperTitle"
                            } else {
                                chaperTitle
                            }

                            ToastUtils.showUnlockToast(result.priceType, tipText)
                            activity.presenter?.bookDetail?.apply {
                                // Log fields are key=value pairs joined by "|||". p100 is
                                // "Ongoing" when state is true, and p537 is 2 for creator books.
                                val page = "p114=${unlockAutoChapter?.chapterIndex}|||p60=$payName|||p62=$balance|||p14=$mangaId|||p16=$mangaName" +
                                        "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=${if (state) "Ongoing" else "Completed"}" +
                                        "|||p395=${isWaitFree}|||p537=${if (isCreator()) 2 else 1}"
                                SideWalkLog.logEvent(
                                    EventLog(
                                        type = 2,
                                        page = "2.8.20",
                                        preMdl = activity.getPreMdl(),
                                        preMdlID = activity.getPreMdlID(),
                                        ads = page
                                    )
                                )
                                // The unlock action runs on IO after the event has been logged.
                                activity.launch(Dispatchers.IO) {
                                    unlockChapterAction(unlockAutoChapter,
                                        this@apply,
                                        payName,
                                        balance,
                                        giftBalance,
                                        activity, this@autoPay)
                                }
                            }
                        }
                    } else {
                        // A 1200 result for priceType 10 resets the book's surplus free expiry to
                        // 0.
                        if (code == 1200) {
                            (payload as ComicsPayViewModel.ModelChapterAutoPayResult?)?.apply {
                                if (this.result.priceType == 10) {
                                    activity.presenter?.bookDetail?.surplusFreeExpireTime = 0L
                                }
                            }
                        }
                        // The scroll position is reported for every result that is not the default
                        // code.
                        activity.reportScrollPosition()
                    }
                }
            }

        }
    }
}
