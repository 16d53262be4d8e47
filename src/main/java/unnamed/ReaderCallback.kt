package unnamed

import com.elnonix.manga.comics_reader.pay.PkgPayResult

import android.animation.ValueAnimator
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ChapterNavigationAction
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ComicsReaderChapterVM
import com.elnonix.manga.comics_reader.ComicsReaderViewModel
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.comics_reader.pay.ReceiveWaitAccelerateCardDialog
import com.elnonix.manga.databinding.PopupComicsReaderScheduleBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.task.OnlineTimeVewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel

/**
 * The reader screen's click and observer callbacks; id picks the one (ComicsReaderActivity names
 * them by id where it binds a view or observes a LiveData). The reader's list also takes one as its
 * layer listener ([LayerClickListener]), which gets the tapped layer.
 */
open class ReaderCallback(val activity: ComicsReaderActivity, val id: Int) : (Any?) -> Unit {

    private var progressAnimator: ValueAnimator? = null

    override fun invoke(value: Any?) {
        val activity = activity
        when (id) {
            // chapter drawer: reverse the order, the sort icon turns half a circle
            0 -> {
                val icon = value as ImageView
                icon.clearAnimation()
                val from = if (activity.chapterAdapter.isDescending) 180f else 0f
                val rotate = RotateAnimation(from, from + 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                rotate.fillAfter = true
                rotate.duration = 300L
                icon.startAnimation(rotate)
                val adapter = activity.chapterAdapter
                adapter.chapters.reverse()
                adapter.isDescending = !adapter.isDescending
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
            // read-ahead tip: the Premium page for this book's early chapters
            1 -> {
                val book = activity.presenter?.bookDetail ?: return
                val log = EventLog(1, "2.8.50", activity.preMdl, activity.preMdlID)
                val intent = Intent().setClassName(activity, PREMIUM_PAY_ACTIVITY)
                intent.putExtra("source_type", 8)
                intent.putExtra("aheadComicsId", book.mangaId)
                intent.putExtra("aheadComicsCover", book.mangaCover ?: "")
                intent.putExtra("aheadChapterCount", activity.getCurrentChapter()?.plusCpCount ?: 0)
                ActivityNavigator.startActivity(activity, intent, true, log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }
            // chapter drawer: close
            2 -> activity.binding.drawerLayout.closeDrawer(activity.binding.llChapterMenu)
            // bottom bar catalog: open the chapter drawer on the current chapter and load the list
            3 -> {
                val adapter = activity.chapterAdapter
                if (!NetworkUtils.isNetworkAvailable() && adapter.itemCount <= 1) {
                    ToastUtils.showRes(R.string.error_no_network)
                    return
                }
                SideWalkLog.logEvent(EventLog(1, "2.8.118", activity.preMdl, activity.preMdlID))
                activity.hideToolbars()
                activity.getCurrentChapter()?.let {
                    adapter.currentChapterId = it.chapterId
                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                }
                activity.chapterViewModel.loadChapter(activity.mangaId)
                activity.binding.drawerLayout.openDrawer(activity.binding.llChapterMenu)
            }
            // bottom bar heart: subscribe the book, or unsubscribe it
            4 -> {
                val presenter = activity.presenter ?: return
                val chapter = activity.getCurrentChapter()?.index ?: presenter.chapterIndex
                SideWalkLog.logEvent(EventLog(1, "2.8.121", activity.preMdl, activity.preMdlID))
                val subscribed = presenter.bookDetail?.isFavorites == true
                presenter.subscribe(chapter, !subscribed, report = true, notifyView = true)
            }
            // login state changed: the current chapter is asked again
            5 -> activity.getCurrentChapter()?.let {
                activity.reloadChapter(it.index, it.chapterId, true)
            }
            // toolbar info: the book's detail page
            6 -> activity.openDetail()
            // reading time went on: the ring follows, animated (a reset while full snaps to 0)
            7 -> {
                val elapsed = (value as Long?)?.toInt() ?: return
                val ring = activity.binding.pbOnlineTime
                if (elapsed == 0 && ring.progress == ring.max) {
                    ring.progress = 0
                } else if (ring.progress != elapsed) {
                    ring.clearAnimation()
                    progressAnimator?.cancel()
                    progressAnimator = ValueAnimator.ofInt(ring.progress, elapsed).apply {
                        duration = 800L
                        interpolator = DecelerateInterpolator()
                        addUpdateListener { ring.progress = it.animatedValue as Int }
                        start()
                    }
                }
            }
            // the failed reading-time reward notice: claim again, or close it
            17 -> {
                activity.onlineTimeBinding?.root?.visibility = View.GONE
                activity.showProgress()
                ViewModelProvider(
                    AppContext.viewModelStoreOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[OnlineTimeVewModel::class.java].receiveOnlineTimeReward(READER_REWARD_ID)
            }
            18 -> activity.onlineTimeBinding?.root?.visibility = View.GONE
            // the chapter list arrived: fill the drawer, on the current chapter at the first fill
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val result = value as BaseViewModel.Result<ComicsReaderChapterVM.ChapterState>
                val adapter = activity.chapterAdapter
                val state = result.data
                if (!result.isSuccess || state == null) {
                    if (adapter.itemCount <= 1) {
                        ToastUtils.show(result.errorMsg)
                    }
                    return
                }
                val isFirstLoad = adapter.itemCount <= 1
                adapter.setData(
                    state.index, state.chapters, state.waitFree, state.borrowTicketInfo, state.localIds,
                    activity.presenter?.bookDetail?.isAdMode == true
                )
                if (isFirstLoad) {
                    var position = (activity.getCurrentChapter()?.index ?: 1) - 1
                    if (adapter.isDescending) {
                        position = adapter.itemCount - 1 - position
                    }
                    (activity.binding.rvChapters.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(position, activity.binding.rvChapters.measuredHeight / 2)
                }
                activity.binding.tvMenuChapters.text = activity.resources.getQuantityString(
                    R.plurals.count_chapters, state.chapters.size, state.chapters.size
                )
            }
            // premium state changed: reload when the chapter's free access no longer matches it
            8 -> {
                val coinInfo = value as UserViewModel.CoinInfo
                val premium = coinInfo.coinType == 1 || coinInfo.coinType == 2
                val chapter = activity.getCurrentChapter()
                if (chapter != null && (chapter.freeType > 0) != premium) {
                    activity.reloadChapter(chapter.index, chapter.chapterId, true)
                }
                activity.chapterAdapter.isPremium = premium
                activity.chapterAdapter.notifyDataSetChanged()
            }
            // balance changed: the current chapter is asked again
            9 -> activity.getCurrentChapter()?.let {
                activity.reloadChapter(it.index, it.chapterId, false)
            }
            // the reader asks to subscribe the book: the presenter's subscribe prompt
            10 -> if (value == true && !activity.isPopupShowing()) {
                activity.presenter?.showSubscribePrompt()
            }
            // the chapter on screen changed: its name and comment count on the bars
            11 -> {
                val chapter = value as ModelChapterDetail? ?: return
                activity.setTitleAndScroll(chapter.name)
                activity.binding.tvCommentsCount.text = chapter.comments
            }
            // the book's remaining free time
            12 -> activity.updateCountdown((value as ComicsReaderViewModel.ModelFreeCountdown).remaining)
            // a package payment's result: the chapter items around the current chapter are redrawn
            13 -> {
                val result = (value as ResultInfo).payload as? PkgPayResult ?: return
                activity.refreshChapterItems(result.chapterId)
            }
            // toolbar chapters: the chapter drawer, as the catalog does
            14 -> {
                if (activity.payPopup?.isShowing == true) {
                    SideWalkLog.logEvent(EventLog(1, "2.8.168", activity.preMdl, activity.preMdlID))
                }
                ReaderCallback(activity, 3).invoke(value)
            }
            // a chapter was paid: reload it where it stands, unlocked
            19 -> {
                val chapter = value as ModelChapterDetail
                activity.presenter?.loadChapterWithDefaults(chapter.index, chapter.chapterId)
                activity.setScrollEnabled(true)
            }
            // the pay countdown: the chapter's countdown, or a record change to report
            20 -> {
                val millis = value as Long
                val chapter = activity.getCurrentChapter()
                if (chapter != null && chapter.countdown > 0L) {
                    chapter.countdown = millis
                } else {
                    activity.shouldPostChange = true
                }
            }
            // new-user free banner: closed for this reader
            21 -> {
                activity.isNewUserFreeClosed = true
                activity.newUserFreeBinding?.clRoot?.visibility = View.GONE
            }
            // a wait-for-free unlock: reload the chapter unlocked
            // a payment earned wait-for-free speed-up cards: the receive dialog shows how many,
            // the wait each one skips and until when they are valid
            22 -> {
                val card = value as ComicsPayViewModel.ModelWait4FreeAccelerateCard
                val count = card.count ?: 0
                if (card.show && count > 0) {
                    ReceiveWaitAccelerateCardDialog(activity, count, card.expireTime ?: 0L, card.saveTime ?: 0L, 0).show()
                }
            }
            // subscribe bar and subscribe guide: subscribe the book
            23, 26 -> {
                val chapter = activity.getCurrentChapter() ?: return
                activity.subscribeBarJob?.cancel()
                SideWalkLog.logEvent(
                    EventLog(1, if (id == 23) "2.8.120" else "2.8.119", activity.preMdl, activity.preMdlID)
                )
                activity.presenter?.subscribe(chapter.index, true, report = true)
            }
            // bottom bar cover and name: the book's detail page
            27, 28 -> activity.openDetail()
            // bottom bar comments: the current chapter's comments
            29 -> activity.getCurrentChapter()?.let { activity.openComments(it) }
            // bottom bar progress: the progress popup, made once and placed above the bar, on the
            // current chapter's page; a second touch closes it (its keys: ChapterNavigationAction)
            30 -> {
                val chapter = activity.getCurrentChapter()
                if (chapter != null) {
                    val popup = activity.progressPopup ?: ReaderPopupHolder(activity, 0).also {
                        activity.progressPopup = it
                        it.setOnDismissListener(ComicsReaderDismissListener(activity, 1))
                        val keys = it.binding as PopupComicsReaderScheduleBinding
                        keys.ivPrevious.click(ChapterNavigationAction(it, 0))
                        keys.ivNext.click(ChapterNavigationAction(it, 1))
                    }
                    activity.dailyFreeTip?.dismissSafely()
                    if (popup.isShowing) {
                        popup.dismissSafely()
                    } else {
                        // A chapter without pages counts one, so the seek bar never gets a max of 0.
                        val seekBar = (popup.binding as PopupComicsReaderScheduleBinding).sbSchedule
                        seekBar.max = chapter.pages?.size ?: 1
                        seekBar.progress = activity.presenter?.adapter?.getItem(activity.getCurrentPosition())?.pageIndex ?: 0
                        if (!activity.isPopupShowing()) {
                            // The popup's bottom meets the bar's top (its height measured unlaid).
                            val location = IntArray(2).also { activity.binding.llBottom.getLocationOnScreen(it) }
                            popup.contentView.measure(0, 0)
                            popup.showAtLocation(activity.binding.llBottom, Gravity.NO_GRAVITY, 0, location[1] - popup.contentView.measuredHeight)
                            activity.binding.tvSchedule.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_arrow_chevron_down_black, 0, 0)
                        }
                    }
                }
                // Logged on every touch, even with no current chapter.
                SideWalkLog.logEvent(EventLog(1, "2.8.5", activity.preMdl, activity.preMdlID))
            }
        }
    }

    companion object {
        /** The Premium pay screen (payment section), named so that the reader builds without it. */
        const val PREMIUM_PAY_ACTIVITY = "com.elnonix.manga.payment.premium.PremiumPayActivity2"

        /** The reward id the reader's reading time is claimed under. */
        const val READER_REWARD_ID = 8
    }
}
