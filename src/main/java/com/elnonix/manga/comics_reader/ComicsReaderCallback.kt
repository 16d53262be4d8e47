package com.elnonix.manga.comics_reader

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.profile.setting.NotificationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.comics_reader.pay.logChapterEvent
import unnamed.AppContext
import unnamed.ReaderUtils
import unnamed.ResultInfo
import unnamed.ToastUtils
import kotlin.math.ceil

/**
 * The reader's observers of two results. actionType 0: a subscribe-to-updates result
 * (NotificationViewModel); any other value: an automatic chapter payment (ResultInfo whose payload
 * is a ModelChapterAutoPayResult, from ComicsPayViewModel.coinsChangeResult).
 */
class ComicsReaderCallback(
    private val activity: ComicsReaderActivity,
    private val actionType: Int
) : (Any?) -> Unit {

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
            else -> onAutoPay(p1 as? ResultInfo ?: return)
        }
    }

    private fun onAutoPay(info: ResultInfo) {
        val payResult = info.payload as? ComicsPayViewModel.ModelChapterAutoPayResult
        if (info.code != 1000 || payResult == null) {
            // A 1200 answer for priceType 10 means the book's free time has run out.
            if (info.code == 1200 && payResult?.result?.priceType == 10) {
                activity.presenter?.bookDetail?.surplusFreeExpireTime = 0L
            }
            activity.reportScrollPosition()
            return
        }
        val chapter = payResult.chapter
        val result = payResult.result
        val context = AppContext.get()
        var payName = "others"
        var balance = "0"
        var giftBalance = "0"
        val title = when (result.priceType) {
            2 -> {
                payName = "Gems"
                balance = ReaderUtils.formatGems(chapter.gems)
                // A null gift diamond count is formatted as 0.
                giftBalance = ReaderUtils.formatGems(result.outGiftDiamonds ?: 0f)
                context.getString(R.string.reader_unlock_chapter)
            }
            6 -> {
                payName = "Green ticket"
                balance = chapter.greenTicketCount.toString()
                wallet().reduceTickets(result.eternalTicketGoods.coerceAtLeast(1), false)
                context.getString(R.string.reader_unlock_chapter)
            }
            7 -> {
                payName = "Red ticket"
                balance = chapter.redTicketCount.toString()
                wallet().reduceTickets(result.borrowTicketGoods.coerceAtLeast(1), true)
                // borrowTime is in milliseconds and rounds up: 5,400,000 ms shows as 2 hours,
                // 90,000 ms as 2 minutes.
                val hours = result.borrowTime / 3600000.0
                val time = if (hours >= 1.0) {
                    context.resources.getQuantityString(R.plurals.num_hour, ceil(hours).toInt(), ceil(hours).toInt())
                } else {
                    val minutes = ceil(result.borrowTime / 60000.0).toInt()
                    context.resources.getQuantityString(R.plurals.num_min, minutes, minutes)
                }
                context.getString(R.string.toast_wait_free_unlock2, time)
            }
            8 -> {
                payName = "pass card"
                context.getString(R.string.reader_unlock_toast, context.getString(R.string.pass_card))
            }
            else -> context.getString(R.string.reader_unlock_chapter)
        }
        // Plus-advance chapters get a prefix in front of the text.
        val text = if (chapter.isPlusAdvance) context.getString(R.string.reader_plus_advance_toast) + title else title
        ToastUtils.showUnlockToast(result.priceType, text)
        activity.presenter?.bookDetail?.let {
            // Log fields are key=value pairs joined by "|||"; p100 is "Ongoing" while the book
            // runs and p537 is 2 for creator books.
            val log = EventLog(2, "2.8.20", activity.preMdl, activity.preMdlID)
            log.p = "p114=${chapter.index}|||p60=$payName|||p62=$balance|||p14=${it.mangaId}|||p16=${it.mangaName}" +
                "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=${if (it.state) "Ongoing" else "Completed"}" +
                "|||p395=${it.isWaitFree}|||p537=${if (it.isCreator()) 2 else 1}"
            SideWalkLog.logEvent(log)
            // The unlock action runs on IO after the event has been logged.
            activity.launch(Dispatchers.IO) {
                unlockChapterAction(chapter, it, payName, balance, giftBalance, activity, payResult)
            }
        }
    }

    private fun wallet(): WalletViewModel = ViewModelProvider(
        AppContext.viewModelStoreOwner,
        ReaderUtils.getViewModelFactory(BaseApp.instance)
    )[WalletViewModel::class.java]
}

/** A subscribe-to-updates result of this book: subType 1 logs the subscription (2.8.85) once the book is loaded. */
private fun subscribeBookAction(book: NotificationViewModel.ModelSubscribeBook, activity: ComicsReaderActivity) {
    if (book.subType != 1) return
    activity.presenter?.bookDetail?.let {
        val log = EventLog(2, "2.8.85", activity.preMdl, activity.preMdlID)
        log.p = "p14=${it.mangaId}|||p16=${it.mangaName}"
        SideWalkLog.logEvent(log)
    }
}

/** An automatic payment unlocked [chapter]: the unlock event 2.68.20 (way, balance, gift balance), then its rows redraw. */
private suspend fun unlockChapterAction(
    chapter: ModelChapterDetail, book: ModelBookDetail, payName: String, balance: String, giftBalance: String,
    activity: ComicsReaderActivity, @Suppress("UNUSED_PARAMETER") autoPay: ComicsPayViewModel.ModelChapterAutoPayResult
) {
    logChapterEvent(chapter, book, payName, balance, giftBalance, 1, activity.preMdl, activity.preMdlID)
    withContext(Dispatchers.Main) { activity.refreshChapterItems(chapter.chapterId) }
}
