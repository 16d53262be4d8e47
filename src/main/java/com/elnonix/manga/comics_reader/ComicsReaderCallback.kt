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
import com.elnonix.manga.comics_reader.adapter.ComicsReaderAdapter
import com.elnonix.manga.comics_reader.adapter.ModelRelatedItem
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.model.ModelMachineRecommend
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.model.comment.ModelComment
import com.elnonix.manga.reward_gift.RewardGiftFragment
import com.elnonix.manga.util.JumpHelper
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BaseView
import unnamed.AppContext
import unnamed.ReaderUtils
import unnamed.ResultInfo
import unnamed.ToastUtils
import kotlin.math.ceil

/**
 * The reader's observers of two results. actionType 0: a subscribe-to-updates result
 * (NotificationViewModel); any other value: an automatic chapter payment (ResultInfo whose payload
 * is a ModelChapterAutoPayResult, from ComicsPayViewModel.coinsChangeResult). Made with the
 * presenter, it is the reader list's listener: the rows' actions reach the presenter's state.
 */
class ComicsReaderCallback(
    private val activity: ComicsReaderActivity,
    private val actionType: Int
) : (Any?) -> Unit, ComicsReaderAdapter.ReaderActionListener {

    /** The presenter whose reader rows' actions this callback takes (made with it: the list's listener). */
    private var presenter: ComicsReaderBasePresenter? = null

    constructor(presenter: ComicsReaderBasePresenter) : this(presenter.activityRef!!, -1) {
        this.presenter = presenter
    }

    override fun getView(): BaseView? = presenter?.getView()

    override fun onGiftClick(mangaId: String, chapterId: String) {
        presenter?.run {
            // The gift sheet of the book (source 0, the reader); it needs the network.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.show(R.string.error_no_network)
            } else {
                activityRef?.let { RewardGiftFragment.show(it.supportFragmentManager, mangaId, 0, adapter.sourceFrom, adapter.sourceId) }
            }
        }
    }

    override fun onRelatedClick(related: ModelRelatedItem, source: String, sourceId: String) {
        presenter?.run {
            val view = activityRef ?: return
            // The click is logged first; the opened page gets its event module and id.
            val log = EventLog(1, source, view.preMdl, view.preMdlID, p = sourceId)
            SideWalkLog.logEvent(log)
            JumpHelper.jump(view, related.type, related.linkContent ?: "", 54, log.mdl, log.et)
        }
    }

    override fun onRecommendClick(item: ModelMachineRecommend, source: String, sourceId: String) {
        presenter?.run {
            val view = activityRef ?: return
            // The click is logged first; the book's detail page gets its event module and id.
            val log = EventLog(1, source, view.preMdl, view.preMdlID, p = sourceId)
            SideWalkLog.logEvent(log)
            DetailActivity.start(view, item.mangaId, log.mdl, log.et, sourceType = 53, cover = item.cover ?: "")
        }
    }

    /** A guess-you-like book of the book's end was tapped: its detail opens and one more book takes its place. */
    override fun onRecommendItemShow(item: ModelMachineRecommend, source: String, sourceId: String, position: Int) {
        presenter?.run {
            val view = activityRef ?: return
            onRecommendClick(item, source, sourceId)
            view.launch(Dispatchers.IO) { GuessLikeClickTask(this@run, position).run() }
        }
    }

    override fun onGuessLikeChangeClick() {
        presenter?.run {
            activityRef?.launch(Dispatchers.IO) { GuessLikeChangeTask(this@run).run() }
        }
    }

    override fun onReload(position: Int) {
        presenter?.run {
            adapter.notifyItemChanged(position)
        }
    }

    override fun onImageError(chapterIndex: Int, error: JSONObject) {
        presenter?.run {
            val errors = invalidPictures[chapterIndex] ?: JSONArray().also { invalidPictures.put(chapterIndex, it) }
            errors.put(error)
        }
    }

    override fun onChapterSubscribe(chapter: ModelChapterDetail) {
        presenter?.run {
            subscribe(chapter.index, bookDetail?.isFavorites != true, report = true, notifyView = true)
        }
    }

    override fun onChapterShare(chapter: ModelChapterDetail) {
        presenter?.run {
            getShortUrl(chapter.index, mangaId)
        }
    }

    override fun onChapterComments(chapter: ModelChapterDetail) {
        presenter?.run {
            activityRef?.openComments(chapter)
        }
    }

    override fun onChapterShown(chapter: ModelChapterDetail) {
        presenter?.run {
            // readingHistory holds the chapters whose comments are asked for; one request at a time.
            // A chapter whose comments were answered (commentExpanded: shown, or collapsed after a
            // failure) is not asked again.
            if (readingHistory.contains(chapter.chapterId) || adapter.commentExpanded.indexOfKey(chapter.chapterIndex) >= 0) return
            readingHistory.add(chapter.chapterId)
            activityRef?.launch(Dispatchers.IO) { loadComments(chapter) }
        }
    }

    override fun onCommentLike(comment: ModelComment): Boolean {
        return presenter?.run {
            // A comment whose like or unlike is still under way (pendingBooks) takes no tap.
            if (comment.id in pendingBooks) return false
            val like = !comment.isLike
            activityRef?.launch(Dispatchers.IO) { praiseComment(comment, like) }
            true
        } ?: false
    }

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
