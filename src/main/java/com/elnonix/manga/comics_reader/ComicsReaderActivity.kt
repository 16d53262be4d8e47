/*
 * Runs the comic reader screen: it reads the book, chapter and source from its intent or saved
 * state and hands loading to ComicsReaderPresenter. Chapter pages show in a RecyclerView, and the
 * row under one third of the screen height counts as the current chapter and position. Around that
 * list it drives the top and bottom bars, a chapter drawer, a subscribe bar and guide, a bottom
 * banner ad, a tag-task entry and the pay, wait-for-free, daily-free, read-ahead and
 * blocked-chapter popups. isPopupShowing decides whether a new prompt may open, and
 * setScrollEnabled freezes the list while one is up. LiveData observers, wrapped in numbered
 * callback objects, and EventBus subscribers push updates in, and restoreInstanceSate only reaches
 * presenter.init if initCustom has already built the presenter.
 */
package com.elnonix.manga.comics_reader

import android.content.Context
import unnamed.startActivityWithAnim
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.PopupMenu
import android.widget.PopupWindow

import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.comics_reader.pay.ComicsReaderDailyFreePopup
import com.elnonix.manga.comics_reader.pay.ComicsReaderPayPopup
import com.elnonix.manga.comics_reader.pay.ComicsReaderWaitPayPopup
import com.elnonix.manga.comics_reader.pay.CreatorPayPopup
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.model.init.ModelFcmType
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.profile.setting.NotificationViewModel
import com.elnonix.manga.task.OnlineTimeVewModel
import com.elnonix.manga.view.SmoothScrollLayoutManager

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.elnonix.manga.databinding.ActivityComicsReaderBinding
import unnamed.FabAnimationBehavior
import unnamed.AdContainerBinding
import unnamed.ReaderAdPopup
import stubs.ads.BannerAdNetwork
import unnamed.AppContext
import unnamed.AppPreferences
import unnamed.ActivityNavigator
import unnamed.CloseReaderEvent
import unnamed.DailyFreeCache
import unnamed.ComicsReaderDismissListener
import unnamed.ComicsReaderRunnable
import unnamed.PremiumFreeCountPopup
import unnamed.PremiumFreeReceivePopup
import unnamed.ComicsReaderView
import unnamed.ChapterListAdapter
import unnamed.ChapterClickCallback
import unnamed.ReaderAnimatorListener
import unnamed.ReaderClickListener
import unnamed.ReaderUpdateListener
import unnamed.DialogBuilder
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.libbase.util.ImageLoader
import unnamed.LayerClickListener
import unnamed.ObserverWrapper
import unnamed.OnlineTimeCallback
import unnamed.ReadRecordChangedEvent
import unnamed.ReaderCallback
import unnamed.ReaderDrawerListener
import unnamed.ReaderInsetsAndMenuListener
import unnamed.ReaderMenuItemClickListener
import unnamed.ReaderPopupHandler
import unnamed.ReaderPopupHolder
import unnamed.ReaderUpdateEvent
import unnamed.ReaderUtils
import unnamed.RefreshReaderEvent
import com.elnonix.manga.libbase.util.ScreenUtils
import unnamed.ServerPrefs
import unnamed.SkeletonScreen
import unnamed.SubscribeEvent
import com.elnonix.manga.libbase.click
import unnamed.dismissSafely

/**
 * The screen implements ComicsReaderView so the presenter can call back into it (exitReader, back,
 * getActivity), and the reward-ad base class supplies the rewarded-video load, show and ready
 * calls used below.
 */
class ComicsReaderActivity :
    BaseRewardAdActivity<ActivityComicsReaderBinding>(ActivityComicsReaderBinding::inflate),
    ComicsReaderView {

    companion object {
        const val NO_VALUE = 0
        /**
         * These names are resolved only at run time through setClassName in openDetail and
         * openComments, so renaming those activities must be mirrored here.
         */
        const val DETAIL_ACTIVITY = "com.elnonix.manga.detail.DetailActivity"
        const val COMMENTS_ACTIVITY = "com.elnonix.manga.comment.CommentsActivity"

        /** The reader's intent at a chapter; [type] is its source page, [language] its source content. */
        fun getInstance(
            context: Context, mangaId: String, chapterIndex: Int, chapterId: String, sourceType: Int, type: Int, language: String
        ): Intent = Intent(context, ComicsReaderActivity::class.java).putExtra("manga_id", mangaId)
            .putExtra("chapter_index", chapterIndex).putExtra("chapter_id", chapterId).putExtra("source_type", sourceType)
            .putExtra("reader_source_page", type).putExtra("source_content", language)

        /** Opens the reader at a chapter, with the opener's tracking source. */
        fun launch(
            activity: Activity, mangaId: String, index: Int, sourceType: Int, language: String, fromDeeplink: Boolean,
            preMdl: String, preMdlId: String, chapterId: String
        ) = activity.startActivityWithAnim(
            getInstance(activity, mangaId, index, chapterId, sourceType, 0, language).putExtra("is_from_deep_link", fromDeeplink),
            preMdl = preMdl, preMdlID = preMdlId
        )
    }

    var firstVisiblePosition = 0
    var lastVisiblePosition = 0

    /** The first visible and the last fully visible rows when the reader last checked them. */
    var lastHighlightPosition = 0
    var lastFirstVisible = 0
    /**
     * Loading placeholder over the reader; hideLoadingView hides it along with the progress view.
     */
    var skeleton: SkeletonScreen? = null
    /**
     * Typed as a plain PopupWindow but holds a ComicsReaderDailyFreePopup, which
     * showPayDialogPopup and onUserRewarded recover with a safe cast.
     */
    var dailyFreePopup: PopupWindow? = null
    var readChapterCount = 0
    /**
     * Dismissed together with dailyFreePopup and progressPopup whenever the bars hide or a popup
     * is prepared; isPopupShowing does not count it.
     */
    var dailyFreeTip: PopupWindow? = null

    // the bottom bar's progress popup (ReaderCallback 30), made on its first showing
    var progressPopup: ReaderPopupHolder? = null
    /**
     * Holds the blocked-chapter notice, so isPopupShowing counts it and reloadChapter and destroy
     * can close it.
     */
    var confirmDialog: android.app.Dialog? = null
    /**
     * Created on first need and reused for later chapters; while it shows, onCreateOptionsMenu
     * inflates the daily-free menu instead of the reader menu.
     */
    var payPopup: ComicsReaderPayPopup? = null
    /**
     * Created once with the sourceType current at that time and reused afterwards.
     */
    var waitPayPopup: ComicsReaderWaitPayPopup? = null
    /**
     * Dismissed and cleared in destroy; onUserRewarded does not consult it.
     */
    var rewardPopup: PopupWindow? = null
    var creatorPayPopup: CreatorPayPopup? = null
    var premiumFreeReceivePopup: PremiumFreeReceivePopup? = null
    var premiumFreeCountPopup: PremiumFreeCountPopup? = null
    /**
     * Counted by isPopupShowing; destroy dismisses it and drops the reference.
     */
    var aheadPopup: ComicsReaderAheadPopup? = null

    // the age-rating confirmation the presenter shows before a rated chapter
    var chapterAwardPop: ComicsReaderLimitWarnDialog? = null

    // set once the comment guide was shown in this reader
    var commentGuideShown = false

    // set when the chapter drawer opens over an ad-supported chapter; the drawer listener reports
    // the scroll position once it has opened
    var hasAd = false
    var hasShownGuide = false

    // subscribe event received before the book detail was loaded
    var pendingSubscribe: SubscribeEvent? = null
    var menuGuideBinding: com.elnonix.manga.databinding.ViewComicsReaderGuideSecondStepBinding? = null
    /**
     * Counted by isPopupShowing, and while showing it switches the options menu to the pay-popup
     * menu.
     */
    var morePopup: PopupWindow? = null
    /**
     * Same rules as morePopup: it blocks prompts and selects the pay-popup menu while it shows.
     */
    var needRefreshRecord: PopupWindow? = null
    /**
     * While false, updateBookDetail may show the new-user free banner for a book opened from
     * source page 5.
     */
    var isNewUserFreeClosed = false
    /**
     * Inflated from the vsNewUserFree stub on the first showing; later calls only make its root
     * visible again.
     */
    var newUserFreeBinding: unnamed.NewUserFreeBinding? = null
    /**
     * Queried for the first and last visible rows; while it is null those positions read as 0.
     */
    var readerLayoutManager: SmoothScrollLayoutManager? = null

    /**
     * Taken from the "reader_source_page" extra: 4 gives the presenter its isInsert flag, 2 or 3
     * set isFromRecommend, 5 allows the new-user free banner, and 2, 3 and 4 clear the scroll
     * listener's flag.
     */
    var sourcePage = 0
    /**
     * Built in initCustom and nulled in destroy, which is why every use here goes through a safe
     * call.
     */
    var presenter: ComicsReaderPresenter? = null
    /**
     * When set, back() routes through its suspending handleExit instead of finishing directly.
     */
    var exitManager: ComicsReaderExitManager? = null
    /**
     * When true, onPause posts one ReadRecordChangedEvent for this book and clears it; onNewIntent
     * clears it before loading the new book.
     */
    var shouldPostChange = false
    var freeTipBinding: unnamed.NewUserFreeBinding? = null
    /**
     * Chapter count placed into the new-user free banner title; the banner needs it above 0.
     */
    var freeCps = 0
    /**
     * Only the value 1 lets the new-user free banner show.
     */
    var freeType = 0
    /**
     * Length of a limited-free period passed by the opener; updateBookDetail shows its notice once
     * and then sets this back to 0.
     */
    var freeTimestamp = 0L
    /**
     * Compared with scrollThreshold when the bars hide, to decide whether the subscribe bar
     * appears.
     */
    var scrollOffset = 0
    /**
     * Holds the pending delayed hide of the subscribe bar; a new hide cancels the old one, and
     * destroy cancels it.
     */
    var subscribeBarJob: Job? = null
    /**
     * Cleared by reloadChapter only when the next book differs from the presenter's current one.
     */
    var hasShownRecommend = false
    var guideBinding: com.elnonix.manga.databinding.ViewComicsReaderGuideFirstStepBinding? = null
    /**
     * Set when the store was opened for a rating without leaving the reader; onResume consumes it
     * and asks the presenter for the rating reward.
     */
    var rateReward = false

    // the failed reading-time reward notice, inflated from its stub on first use
    var onlineTimeBinding: unnamed.OnlineTimeBinding? = null
    /**
     * Built on the first banner showing; until then releaseAdView has nothing to clear.
     */
    var adContainerBinding: AdContainerBinding? = null

    // the bottom banner's remove-ad popup: watch a video or top up
    var adPopup: ReaderAdPopup? = null

    // a watched video hid the bottom banner for this reader
    var bannerHidden = false

    /** The rewarded-video scene of the last load asked for here. */
    var loadAdReason = ""

    /**
     * Empty until read from the intent; initCustom and onNewIntent leave the reader when the extra
     * is missing.
     */
    var mangaId = ""
    /**
     * Defaults to 9 when the extra is absent; exitReader returns RESULT_OK for 8, and openDetail
     * turns off chapter selection for 53 and 47.
     */
    var sourceType = 9
    var sourceContent = ""

    /**
     * Vertical probe line for the current row; on a 2400 px tall screen it is 800f, so the row
     * crossing (0, 800) is the current one.
     */
    val thirdScreenHeight =
        ScreenUtils.getScreenHeight(AppContext.context()) / 3f

    /**
     * Feeds the drawer's chapter list (rvChapters); setTitleAndScroll maps chapter indexes onto
     * its rows.
     */
    val chapterAdapter = ChapterListAdapter()
    /**
     * Seven screen heights; on a 2400 px screen that is 16800 px, and once scrollOffset reaches
     * it, hiding the bars also reveals the subscribe bar.
     */
    val scrollThreshold = ScreenUtils.getScreenHeight(AppContext.context()) * 7

    /**
     * Activity-scoped; its subscribe state, chapter detail and free countdown are observed in
     * initCustom.
     */
    val readerViewModel: ComicsReaderViewModel by viewModels()

    /** The chapter tag task (api/new/tagkeywords/detail), asked for with the book. */
    val markTagViewModel: com.elnonix.manga.comics_reader.mark_tag.MarkTagViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[com.elnonix.manga.comics_reader.mark_tag.MarkTagViewModel::class.java]

    /** The chapter the tag task's entry offers to tag. */
    var markTagChapter: ModelChapterDetail? = null
    val exchangeViewModel: ExchangeBookFreeVM by viewModels()
    val chapterViewModel: ComicsReaderChapterVM by viewModels()

    /**
     * -1 means no pending target; reloadChapter resets both values to -1.
     */
    var targetPosition = -1
    var targetOffset = -1
    /**
     * reloadChapter empties it on every chapter switch.
     */
    var unlockChapterId = ""

    /**
     * With one row or none (or no presenter, where the size falls back to 1) it returns null
     * without probing; otherwise the row under the probe line maps to a chapter through the
     * adapter.
     */
    fun getCurrentChapter(): ModelChapterDetail? {
        if ((presenter?.adapter?.items?.size ?: 1) > 1) {
            val view = binding.rvContent.findChildViewUnder(0f, thirdScreenHeight)
            if (view != null) {
                return presenter?.adapter?.getCurrentChapterDetail(binding.rvContent.getChildAdapterPosition(view))
            }
        }
        return null
    }

    /**
     * Uses the same probe as getCurrentChapter but returns the adapter position, falling back to
     * 0, which looks the same as a real first row.
     */
    fun getCurrentPosition(): Int {
        if ((presenter?.adapter?.items?.size ?: 1) > 1) {
            val view = binding.rvContent.findChildViewUnder(0f, thirdScreenHeight)
            if (view != null) {
                return binding.rvContent.getChildAdapterPosition(view)
            }
        }
        return 0
    }

    /**
     * Empties the banner container and hides it; used when the book has no ads, after a rewarded
     * video removes the banner, and in destroy.
     */
    fun releaseAdView() {
        (adContainerBinding?.container as? android.view.ViewGroup)?.removeAllViews()
        adContainerBinding?.root?.visibility = View.GONE
    }

    fun hasLoadedAd(): Boolean = isRewardAdReady()

    /**
     * The reason is stored before the load starts, so loadAdReason names the scene of the latest
     * request.
     */
    fun loadAd(reason: String) {
        loadAdReason = reason
        loadRewardAd(reason)
    }

    fun showAd(reason: String) {
        showRewardAd(reason, true)
    }

    /**
     * The bottom banner of a book that shows ads (isAd): asked from the banner network, it shows
     * once loaded (BottomBannerAdListener, bannerAdLoaded); its remove-ad button offers a video or a top-up (ReaderAdPopup).
     */
    fun controlBottomBannerAd(book: ModelBookDetail) {
        // A book without ads, or a banner already removed by a watched video, clears any banner
        // and stops here.
        if (!book.isAd || bannerHidden) {
            releaseAdView()
            return
        }
        // The first call inflates the stub and builds the binding, and later calls reuse it; if
        // the stub is gone or does not inflate to a ViewGroup, nothing shows.
        val ad = adContainerBinding ?: (findViewById<android.view.ViewStub>(R.id.vs_bottom_banner)?.inflate() as? android.view.ViewGroup)?.let { root ->
            AdContainerBinding(root, root.findViewById(R.id.fl_banner_ad), root.findViewById(R.id.tv_remove_ad), 0).also {
                adContainerBinding = it
                // The remove-ad view opens the popup that offers a video or a top-up.
                it.extraView?.click { view -> showReaderAdPopup(view) }
            }
        } ?: return
        ad.root.visibility = View.VISIBLE
        // One listener per load receives both outcomes; a successful load passes the ad to it only
        // after the view is placed.
        val listener = BottomBannerAdListener(this)
        BannerAdNetwork.load(this, object : BannerAdNetwork.Listener {
            override fun onAdLoaded(view: View, ad: com.applovin.mediation.MaxAd) {
                // The load can finish after the screen is destroyed; the view is then not added
                // and the listener is not told.
                if (isDestroy) return
                (adContainerBinding?.container as? android.view.ViewGroup)?.apply {
                    // Any earlier banner is removed first, so repeated loads do not stack views.
                    removeAllViews()
                    addView(view)
                }
                listener.onAdLoaded(ad)
            }

            override fun onAdLoadFailed(adUnitId: String, error: com.applovin.mediation.MaxError) =
                listener.onAdLoadFailed(adUnitId, error)
        })
    }

    /** The banner's remove-ad button: its popup opens above it, at its end. */
    fun showReaderAdPopup(anchor: View) {
        SideWalkLog.logEvent(EventLog(1, "2.8.92", preMdl, preMdlID))
        // The popup is made once and reused, which also lets onAdLoadSuccess, onAdLoadFailed and
        // onUserRewarded reach it.
        val popup = adPopup ?: ReaderAdPopup(this).also { adPopup = it }
        // An unshown view has no measured size, so it is measured without limits to learn its
        // height before placing it.
        popup.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // showAsDropDown places the popup below the anchor, so shifting it up by both heights puts
        // its bottom at the anchor's top; a 40 px anchor and a 200 px popup give an offset of
        // -240.
        popup.showAsDropDown(anchor, 0, -(anchor.height + popup.contentView.measuredHeight), Gravity.END)
    }

    /** Top-up from the reader: the recharge store, for this book (and chapter), with the sale's source. */
    fun navigateTopUp(withChapter: Boolean, saleType: String, isCheckFast: Boolean) {
        val intent = Intent(this, com.elnonix.manga.payment.RechargeActivity::class.java)
            .putExtra("manga_id", mangaId)
        if (withChapter) {
            // With no current chapter the store still opens for the book, with an empty chapter
            // id.
            intent.putExtra("chapter_id", getCurrentChapter()?.chapterId ?: "")
        }
        ActivityNavigator.startActivity(this, intent, isCheckFast, saleType)
    }

    /**
     * Shows the top and bottom bars (the reverse of hideToolbars), or hides them. A popup about to
     * open hides them.
     */
    fun showMenu(show: Boolean) {
        // Passing false is the same as calling hideToolbars.
        if (!show) {
            hideToolbars()
            return
        }
        // A running hide is cancelled first so the two animations do not fight over translationY.
        binding.topBar.animate().cancel()
        binding.topBar.animate().translationY(0f)
            .setDuration(300)
            .setInterpolator(AccelerateInterpolator())
            .start()
        binding.llBottom.animate().cancel()
        binding.llBottom.animate().translationY(0f)
            .setDuration(300)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    /** A blocking popup is about to show: the list stops and the toolbar menu follows the popup. */
    fun prepareShowPopup() {
        // invalidateOptionsMenu makes onCreateOptionsMenu run again, and it picks the menu by
        // which popup is showing.
        setScrollEnabled(false)
        invalidateOptionsMenu()
        dailyFreePopup?.dismissSafely()
        dailyFreeTip?.dismissSafely()
        progressPopup?.dismissSafely()
    }

    /**
     * A chapter the user may not read here (region or age limit): its limit notice, with the
     * notice text and icon the chapter answer carries.
     */
    fun showBlockedTip(detail: ModelChapterDetail) {
        // If another blocking popup is up, the notice is dropped rather than queued.
        if (isPopupShowing()) {
            return
        }
        // A missing or blank limitInfo falls back to the region notice text.
        val dialog = DialogBuilder.createDialog(
            this,
            "",
            detail.limitInfo?.takeIf { it.isNotBlank() } ?: getString(R.string.region_unauthorized),
            getString(R.string.ok),
            "",
            null,
            true
        )
        // Kept so isPopupShowing counts it and reloadChapter and destroy can dismiss it.
        confirmDialog = dialog
        dialog.show()
    }

    /** Tells the presenter where the list stands now (after a popup or the drawer closed). */
    fun reportScrollPosition() {
        // checkVisibleItems does nothing while scrolling is disabled, so a report made while a
        // popup still freezes the list is lost.
        checkVisibleItems()
    }

    /**
     * The top bar slides up by its own measured height; the bottom bar is driven to 71 dp down by
     * a ValueAnimator whose frames go to ReaderUpdateListener.
     */
    fun hideToolbars() {
        binding.topBar.animate().cancel()
        binding.llBottom.animate().cancel()
        binding.topBar.animate().translationY(-binding.topBar.measuredHeight.toFloat())
            .setDuration(300)
            .setInterpolator(DecelerateInterpolator())
            .start()

        // The animation starts from the current translationY, so an interrupted show carries on
        // from where it stopped.
        ValueAnimator.ofFloat(
            binding.llBottom.translationY,
            ScreenUtils.dp2px(this, 71f).toFloat()
        ).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener(ReaderUpdateListener(this@ComicsReaderActivity, 1))
            start()
        }

        dailyFreePopup?.dismissSafely()
        dailyFreeTip?.dismissSafely()
        progressPopup?.dismissSafely()
        // The subscribe bar only appears once the reader has scrolled at least scrollThreshold.
        if (scrollOffset >= scrollThreshold) {
            binding.clSubscribeBar.visibility = View.VISIBLE
        }
    }

    fun hideLoadingView() {
        hideProgress()
        skeleton?.hide()
    }

    /** There was no chapter to load: the loading views go. */
    fun onChapterEmpty() = hideLoadingView()

    /**
     * Does nothing if the bar is already gone; otherwise the previous pending hide is cancelled,
     * so the delay of the latest call wins.
     */
    fun hideSubscribeBar(delayMillis: Long) {
        if (binding.clSubscribeBar.visibility == View.GONE) {
            return
        }
        subscribeBarJob?.cancel()
        // The hide runs in a coroutine, which destroy cancels through subscribeBarJob.
        subscribeBarJob = launch {
            delay(delayMillis)
            binding.clSubscribeBar.visibility = View.GONE
        }
    }

    /**
     * These popups block pay and scroll prompts. dailyFreePopup, dailyFreeTip and rewardPopup do
     * not count.
     */
    fun isPopupShowing(): Boolean {
        // Only these six are checked; the daily-free popup, its tip, the reward and progress
        // popups and the ad popup never block prompts.
        return confirmDialog?.isShowing == true ||
            payPopup?.isShowing == true ||
            waitPayPopup?.isShowing == true ||
            morePopup?.isShowing == true ||
            needRefreshRecord?.isShowing == true ||
            aheadPopup?.isShowing == true
    }

    /**
     * An early-access chapter not opened now: the read-ahead popup with the book's early chapters
     * (api/new/book/plus/cplist) and the wait until this one is free for everyone (plusTime).
     */
    fun showAheadChapterPopup(chapter: ModelChapterDetail) {
        if (isPopupShowing()) {
            return
        }
        setScrollEnabled(false)
        hideToolbars()
        // Made once and reused; its book and chapter fields are refreshed on every showing.
        val popup = aheadPopup ?: ComicsReaderAheadPopup(this).also { aheadPopup = it }
        popup.mangaId = mangaId
        popup.chapterIndex = chapter.index
        popup.chapterId = chapter.chapterId
        // Restores the reader's toolbar as the action bar and rebuilds the menu through the
        // dismiss callback.
        popup.setOnDismissListener {
            // The popup put its own toolbar in the action bar's place: the reader's comes back.
            setSupportActionBar(toolbar)
            ComicsReaderDismissListener(this, 4).onDismiss()
            invalidateOptionsMenu()
        }
        // The data is loaded before the countdown starts, from the chapter's plusTime.
        popup.updateData()
        popup.startCountDownTimer(chapter.plusTime)
        popup.showAtLocation(window.decorView, Gravity.TOP, 0, 0)
        invalidateOptionsMenu()
    }

    /**
     * Position 10 with pageIndex 3 and pageCount 8 puts the chapter's first row at 7; the rows
     * changed are 13 (first row plus pageCount minus 2) and 5 (two before the first row).
     */
    fun refreshChapterEndItems() {
        val adapter = presenter?.adapter ?: return
        val position = getCurrentPosition()
        val item = adapter.getItem(position) ?: return
        val pageIndex = item.pageIndex
        adapter.notifyItemChanged(item.pageCount + position - pageIndex - 2)
        // The earlier row is skipped when it would fall before position 0, as it does for a
        // chapter starting at row 0 or 1.
        if (position - pageIndex - 2 >= 0) {
            adapter.notifyItemChanged(position - pageIndex - 2)
        }
    }

    /**
     * The menu is anchored to the toolbar container and opens at its bottom end.
     */
    fun showMoreMenu() {
        val popupMenu = PopupMenu(this, binding.toolbarContainer, Gravity.BOTTOM or Gravity.END)
        popupMenu.menuInflater.inflate(R.menu.menu_reader_more, popupMenu.menu)
        // Icons in a PopupMenu stay hidden unless MenuBuilder's hidden setOptionalIconsVisible is
        // called through reflection; the class-name check keeps the call off other menu types, and
        // a failure is only printed.
        if (popupMenu.menu.javaClass.simpleName.equals("MenuBuilder", ignoreCase = true)) {
            // show the icons of the overflow menu items
            try {
                val method = popupMenu.menu.javaClass
                    .getDeclaredMethod("setOptionalIconsVisible", Boolean::class.javaPrimitiveType)
                method.isAccessible = true
                method.invoke(popupMenu.menu, true)
            } catch (e: Throwable) {
                // Coroutine cancellation is rethrown so the broad catch does not swallow it.
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
            }
        }
        popupMenu.setOnMenuItemClickListener(ReaderMenuItemClickListener(this))
        // A failure to show is printed and does not leave the reader.
        try {
            popupMenu.show()
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
        // Set after showing: the report item is hidden while a blocking popup is up.
        popupMenu.menu.findItem(R.id.menu_reader_report).isVisible = !isPopupShowing()
    }

    /**
     * Full reset before loading: the pay view model is told the new index first, then every popup
     * closes, every fragment is removed and the list state is cleared before presenter.init runs.
     */
    fun reloadChapter(chapterIndex: Int, chapterId: String, isRefresh: Boolean) {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
            .switchChapter.value = chapterIndex
        dailyFreePopup?.dismissSafely()
        dailyFreeTip?.dismissSafely()
        progressPopup?.dismissSafely()
        payPopup?.dismissSafely()
        waitPayPopup?.dismissSafely()
        rewardPopup?.dismissSafely()
        confirmDialog?.dismissSafely()
        morePopup?.dismissSafely()
        needRefreshRecord?.dismissSafely()
        unlockChapterId = ""
        // Only a refresh hides the new-user free banner; a plain chapter switch leaves it.
        if (isRefresh) {
            newUserFreeBinding?.clRoot?.visibility = View.GONE
        }
        // The read-ahead bar moves down by its own height, out of view.
        binding.clReadAhead.translationY = binding.clReadAhead.measuredHeight.toFloat()
        // Every fragment, such as the tag dialog, is removed; commitAllowingStateLoss lets this
        // run even after the state has been saved.
        val transaction = supportFragmentManager.beginTransaction()
        for (fragment in supportFragmentManager.fragments) {
            transaction.remove(fragment)
        }
        transaction.commitAllowingStateLoss()
        // Clears the title and scrolls the drawer toward the chapter still on screen before the
        // new one loads.
        setTitleAndScroll("")
        // A zero time hides the countdown view.
        updateCountdown(0L)
        targetPosition = -1
        targetOffset = -1
        // The presenter still holds the previous book's id here, so a different id means a new
        // book and allows recommendations again.
        if (mangaId != presenter?.mangaId) {
            hasShownRecommend = false
        }
        // The list is unfrozen because all popups that froze it were just dismissed.
        setScrollEnabled(true)
        presenter?.init(chapterIndex, sourceType, mangaId, chapterId, sourceContent, isRefresh)
    }

    /**
     * stopScroll ends a fling so the list stops under a popup; the canScrollVertical flag is also
     * read by checkVisibleItems.
     */
    fun setScrollEnabled(enabled: Boolean) {
        if (!enabled) {
            binding.rvContent.stopScroll()
        }
        binding.rvContent.canScrollVertical = enabled
    }

    /**
     * A daily-free chapter (type: 1 free today, 2 waiting, 3 no free unlocks left today, 4 beyond
     * the book's daily-free chapters). The daily-free popup is not in the build: the chapter's
     * regular pay popup shows, so the chapter stays locked until it is paid.
     */
    fun showPayDialogPopup(detail: ModelChapterDetail, type: Int) {
        // For type 1 the book leaves DailyFreeCache.pendingSet even if the popup then does not
        // show.
        if (type == 1 && mangaId.isNotEmpty()) {
            DailyFreeCache.pendingSet.remove(mangaId)
        }
        if (isPopupShowing()) {
            return
        }
        // An open chapter drawer also suppresses this popup.
        if (binding.drawerLayout.isDrawerOpen(binding.llChapterMenu)) {
            return
        }
        hideToolbars()
        setScrollEnabled(false)
        // The held popup is reused only if it is a ComicsReaderDailyFreePopup; otherwise a new one
        // replaces it.
        val popup = dailyFreePopup as? ComicsReaderDailyFreePopup ?: ComicsReaderDailyFreePopup(this)
        dailyFreePopup = popup
        popup.setOnDismissListener(ComicsReaderDismissListener(this, 2))
        popup.showFor(mangaId, detail, presenter?.bookDetail, type)
        popup.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        // The runnable is posted so it runs after the popup has gone through layout.
        binding.root.post(ComicsReaderRunnable(this, 1))
        invalidateOptionsMenu()
    }

    /**
     * Opens the store app's page for this package and falls back to the web store page; afterwards
     * it leaves the reader, or arms rateReward for onResume.
     */
    fun openMarketRating(plot: Boolean) {
        try {
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)
                ).apply {
                    // Pinning the package sends the intent only to the store app; if that is
                    // missing, startActivity throws and the catch opens the web page.
                    setPackage("com.android.vending")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            startActivity(intent)
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
            ActivityNavigator.startActivity(
                this,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                ),
                false
            )
        }
        if (plot) {
            exitReader()
        } else {
            rateReward = true
        }
    }

    /**
     * Shows the pay popup only while the locked chapter is on screen; it does nothing when a
     * blocking popup already shows.
     */
    fun showPayPopup(detail: ModelChapterDetail) {
        if (isPopupShowing()) {
            return
        }
        setScrollEnabled(false)
        val firstPosition = readerLayoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastPosition = readerLayoutManager?.findLastVisibleItemPosition() ?: 0
        var firstItem = presenter?.adapter?.getItem(firstPosition)
        // A first row of type 0 or 1, or a missing item read as 0, is swapped for the next row; a
        // last row of type 9 or above is swapped for the one before.
        if ((firstItem?.type ?: 0) <= 1) {
            firstItem = presenter?.adapter?.getItem(firstPosition + 1)
        }
        var lastItem = presenter?.adapter?.getItem(lastPosition)
        if ((lastItem?.type ?: 0) >= 9) {
            lastItem = presenter?.adapter?.getItem(lastPosition - 1)
        }
        // only show the popup while the chapter is on screen
        if ((firstItem == null || detail.index != firstItem.chapterIndex) &&
            (lastItem == null || detail.index != lastItem.chapterIndex)
        ) {
            // Nothing opened, so the list is unfrozen again.
            setScrollEnabled(true)
            return
        }
        hideToolbars()
        // Created once; its dismiss listener and data are set again on every showing.
        if (payPopup == null) {
            payPopup = ComicsReaderPayPopup(this)
        }
        payPopup?.setOnDismissListener(ComicsReaderDismissListener(this, 2))
        payPopup?.updateData(mangaId, detail, presenter?.bookDetail)
        payPopup?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        invalidateOptionsMenu()
        // Posted so the runnable runs after the popup has gone through layout.
        binding.root.post(ComicsReaderRunnable(this, 0))
        // Daily-free popups close after the pay popup opens, so only the pay prompt remains.
        dailyFreePopup?.dismissSafely()
        dailyFreeTip?.dismissSafely()
    }

    /**
     * A locked chapter of a wait-for-free book: the wait-for-free popup, with its countdown and
     * lightning card while the timer runs, or the free unlock once it has ended.
     */
    fun showWaitPayPopup(detail: ModelChapterDetail) {
        if (isPopupShowing()) {
            return
        }
        setScrollEnabled(false)
        hideToolbars()
        val popup = waitPayPopup ?: ComicsReaderWaitPayPopup(this, sourceType).also { waitPayPopup = it }
        popup.setOnDismissListener(ComicsReaderDismissListener(this, 2))
        // The last argument is true while the chapter still has wait time left.
        popup.updateData(mangaId, detail, presenter?.bookDetail, detail.waitFreeTime > 0)
        popup.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        invalidateOptionsMenu()
    }

    /**
     * Reports only while the list can scroll, so frozen positions under a popup are not sent; a
     * missing layout manager reports 0, 0, 0.
     */
    fun checkVisibleItems() {
        if (binding.rvContent.canScrollVertical) {
            val first = readerLayoutManager?.findFirstVisibleItemPosition() ?: 0
            val last = readerLayoutManager?.findLastVisibleItemPosition() ?: 0
            val lastComplete = readerLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
            presenter?.checkScrollPosition(first, last, lastComplete)
        }
    }

    /**
     * Needs the book detail loaded; otherwise nothing opens and nothing is logged.
     */
    fun openDetail() {
        val book = presenter?.bookDetail ?: return
        val log = EventLog(
            1,
            "2.8.3",
            preMdl,
            preMdlID,
            et = ReaderUtils.buildMangaParams(
                book.mangaId, book.mangaName, null, null, 0L, null,
                !book.state, book.isWaitFree
            )
        )
        val bookId = book.mangaId
        val mdl = log.mdl
        val et = log.et
        val type = sourceType
        val content = sourceContent
        // Books opened from sources 53 and 47 open the detail screen without chapter selection.
        val selectChapter = type != 53 && type != 47
        // The detail screen is named, not referenced, so the reader builds without it.
        val intent = Intent().setClassName(this, DETAIL_ACTIVITY)
        intent.putExtra("manga_id", bookId)
        intent.putExtra("source_type", type)
        intent.putExtra("source_content", content)
        intent.putExtra("select_chapter", selectChapter)
        ActivityNavigator.startActivity(this, intent, true, mdl, et)
        SideWalkLog.logEvent(log)
    }

    /**
     * Started with request code 1, so a RESULT_OK return refreshes rows in onActivityResult.
     */
    fun openComments(detail: ModelChapterDetail) {
        val book = presenter?.bookDetail ?: return
        val log = EventLog(1, "2.8.4", preMdl, preMdlID)
        val mdl = log.mdl
        val et = log.et
        // The comments screen is named, not referenced, so the reader builds without it.
        val intent = Intent().setClassName(this, COMMENTS_ACTIVITY)
        intent.putExtra("manga_id", mangaId)
        intent.putExtra("manga_name", book.mangaName)
        intent.putExtra("manga_cover", book.mangaCover)
        intent.putExtra("manga_pic", book.mangaPic)
        intent.putExtra("chapter_id", detail.chapterId)
        intent.putExtra("chapter_name", detail.name)
        intent.putExtra("chapter_cover", detail.cover)
        intent.putExtra("chapter_index", detail.index)
        intent.putExtra("chapter_name_info", detail.nameInfo)
        intent.putExtra("author", book.author?.name)
        intent.putExtra("scroll_position", 0)
        ActivityNavigator.startActivityForResult(this, intent, 1, mdl, et)
        SideWalkLog.logEvent(log)
    }

    /**
     * Applies a newly loaded book (or null): free banner and countdown, bottom banner, menu cover
     * and name, pay observers, exchange and tag tasks, and finally the subscribe state or guide.
     */
    fun updateBookDetail(book: ModelBookDetail?) {
        // The new-user free banner needs source page 5, the banner not closed, free type 1 and at
        // least one free chapter.
        if (sourcePage == 5 && !isNewUserFreeClosed && freeType == 1 && freeCps > 0) {
            val freeBinding = newUserFreeBinding
            if (freeBinding != null) {
                freeBinding.clRoot.visibility = View.VISIBLE
            } else {
                newUserFreeBinding = unnamed.NewUserFreeBinding.bind(binding.vsNewUserFree.inflate())
            }
            val quantityString = resources.getQuantityString(R.plurals.count_chapters, freeCps, freeCps)
            val title = SpannableString(
                getString(R.string.comics_reader_new_user_free_title_limit_cp, quantityString)
            )
            // The orange span starts at character 21 of the title and covers the count text, so a
            // ten-character count colors characters 21 to 31.
            title.setSpan(
                ForegroundColorSpan(getColor(R.color.orange_ff84)),
                21,
                quantityString.length + 21,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            newUserFreeBinding?.tvTitle?.text = title
            newUserFreeBinding?.ivClose?.click(ReaderCallback(this, 21))
        }
        // Without a book the free countdown resets to an empty model and its timer stops.
        if (book == null) {
            val viewModel = readerViewModel
            viewModel.freeCountdown.setValue(ComicsReaderViewModel.ModelFreeCountdown())
            viewModel.countDownTimer?.cancel()
            viewModel.countDownTimer = null
        } else {
            // The book is free until the later of its free-card and limited-free expiry (server
            // times, moved onto the device clock).
            val expire = maxOf(book.freeCardExpireTimestamp, book.surplusFreeExpireTime)
            // Free-card expiry 5000 and limited-free expiry 7000 with a server difference of 200
            // give 6800; when both are 0 the countdown gets 0.
            readerViewModel.loadFreeCountdown(if (expire > 0L) expire - ServerPrefs.serverDiffTime else 0L)
            controlBottomBannerAd(book)
            // Opened with a limited-free time (freeTimestamp, a length of time): the notice says
            // once how long the book stays free.
            if (freeTimestamp > 0L) {
                ComicsFreeTipsDialog(this, freeTimestamp, book.mangaCover ?: "").show()
                freeTimestamp = 0L
            }
        }
        // The cover loads even for a null book, with an empty address.
        ImageLoader.loadImage(
            binding.ivMenuCover,
            book?.mangaCover ?: "",
            ScreenUtils.dp2px(this, 36f),
            0.75f,
            true
        )
        binding.tvMenuName.text = book?.mangaName ?: ""

        // The LiveData are replaced on every call, so observers are bound to the new instances
        // and no result of the previous book reaches this one.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
            .payResult.removeObservers(this)
        val payViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
        // The book's auto-pay setting decides whether locked chapters unlock by themselves.
        payViewModel.autoPayType = book?.isAutoPayType ?: 0
        // Auto-pay is on only for a loaded book whose isAutoPayType is above 0.
        payViewModel.isAutoPay = book != null && book.isAutoPayType > 0
        // Paid ids of the previous book are forgotten before the new LiveData are attached.
        payViewModel.paidChapterIds.clear()
        payViewModel.payResult = MutableLiveData()
        payViewModel.wait4FreePayResult = MutableLiveData()
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
            .payResult.observe(this, ObserverWrapper(ReaderCallback(this, 19), 14))
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
            .countDownResult.removeObservers(this)
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
            .countDownResult.observe(this, ObserverWrapper(ReaderCallback(this, 20), 14))
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
            .wait4FreePayResult.removeObservers(this)
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
            .wait4FreePayResult.observe(this, ObserverWrapper(ReaderCallback(this, 22), 14))

        // Runs for a null book too, with a null exchange code.
        exchangeViewModel.loadExchangeBookFree(1, mangaId, book?.exchangeCode)
        if (book != null) {
            // The old observer is removed first, so repeated calls do not add observers; a result
            // shows the entry only if a chapter was recorded earlier.
            markTagViewModel.taskResult.removeObservers(this)
            markTagViewModel.taskResult.observe(this) { markTagChapter?.let { showMarkTagTask(it) } }
            markTagViewModel.loadTask(mangaId)
        }

        // A subscribe event that came before the book loaded is applied now and ends the call, so
        // the guide logic below is skipped.
        val pending = pendingSubscribe
        if (pending != null) {
            subscribeChanged(pending)
            pendingSubscribe = null
            return
        }
        // A favorite book hides the subscribe guide; otherwise the guide shows and its impression
        // is logged.
        if (presenter?.bookDetail?.isFavorites == true) {
            binding.clSubscribeGuide.visibility = View.GONE
            return
        }
        binding.clSubscribeGuide.visibility = View.VISIBLE
        SideWalkLog.logEvent(EventLog(3, "2.8.119", preMdl, preMdlID))
    }

    /**
     * The tag task's entry shows once the server offers the task (show), the user has not closed
     * it, and validReads chapters were read in this book; it offers the chapter just read.
     */
    fun showMarkTagTask(chapter: ModelChapterDetail) {
        // The chapter is kept even when the task is not loaded yet, so the taskResult observer can
        // show the entry later.
        markTagChapter = chapter
        val task = markTagViewModel.task ?: return
        // With validReads 3 and two read books the entry stays hidden; it also stays hidden once
        // the user closed it.
        if (!task.show || task.userClose || (presenter?.books?.size ?: 0) < task.validReads) return
        binding.clMarkTagTask.visibility = View.VISIBLE
    }

    /** Opens the tag dialog (MarkTagFragment) for the chapter the entry offers. */
    fun openMarkTag() {
        // Does nothing until both the task and a chapter exist; the tags are written as a JSON
        // list through Moshi, and a null list is sent as an empty one.
        val task = markTagViewModel.task ?: return
        val chapter = markTagChapter ?: return
        val book = presenter?.bookDetail
        com.elnonix.manga.comics_reader.mark_tag.MarkTagFragment().apply {
            arguments = Bundle().apply {
                putString("manga_id", mangaId)
                putString("manga_name", book?.mangaName ?: "")
                putString("chapter_id", chapter.chapterId)
                putString("chapterName", chapter.name)
                putFloat("taskGift", task.diamond)
                val listType = com.squareup.moshi.Types.newParameterizedType(List::class.java, com.elnonix.manga.libbase.model.ModelTags::class.java)
                putString("tags", jsonutil.JsonUtil.moshi.adapter<List<com.elnonix.manga.libbase.model.ModelTags>>(listType).toJson(task.list.orEmpty()))
            }
        }.show(supportFragmentManager, "mark_tag")
    }

    /** The tag dialog closed; once the tags were sent the task (and its entry) is done. */
    fun onMarkTagDismissed(submitted: Boolean) {
        // A dialog closed without submitting keeps the entry for a later try.
        if (submitted) binding.clMarkTagTask.visibility = View.GONE
    }

    /**
     * The text is set even when the view is hidden, so 0 writes a formatted zero.
     */
    fun updateCountdown(time: Long) {
        if (time <= 0) {
            binding.tvCountdown.visibility = View.GONE
        } else {
            binding.tvCountdown.visibility = View.VISIBLE
        }
        binding.tvCountdown.text = DialogBuilder.formatCountdown(time)
    }

    /**
     * Position 10, pageIndex 3, pageCount 8: end is 15, so rows 14 and 13 change; for chapterIndex
     * above 1 the rows 6 and 5 before the first row change; a type-10 row also refreshes row 9.
     */
    fun refreshChapterItems(chapterId: String) {
        val adapter = presenter?.adapter ?: return
        val position = getCurrentPosition()
        val item = adapter.getItem(position) ?: return
        val pageIndex = item.pageIndex
        val end = item.pageCount + position - pageIndex
        adapter.notifyItemChanged(end - 1)
        adapter.notifyItemChanged(end - 2)
        if (item.chapterIndex > 1) {
            var start = position - pageIndex
            val previous = start - 1
            if (previous >= 0) {
                adapter.notifyItemChanged(previous)
                start -= 2
                adapter.notifyItemChanged(start)
            }
        }
        if (item.type == 10) {
            adapter.notifyItemChanged(position - 1)
        }
    }

    /**
     * Chapter 5 in a 50-row descending list maps to row 45 (ascending: 4), scrolled to half the
     * list's height; indexes outside 1..itemCount are skipped.
     */
    fun setTitleAndScroll(mangaName: String) {
        toolbar?.title = mangaName
        getCurrentChapter()?.let { ch ->
            if (ch.index <= 0 || ch.index > chapterAdapter.itemCount) {
                return@let
            }
            var index = ch.index - 1
            if (chapterAdapter.isDescending) {
                index = chapterAdapter.itemCount - 1 - index
            }
            (binding.rvChapters.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                index,
                binding.rvChapters.measuredHeight / 2
            )
        }
    }

    /**
     * Source type 8 returns RESULT_OK to the opener before finishing.
     */
    override fun exitReader() {
        if (sourceType == 8) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun back() {
        exitManager?.let {
            // The exit manager's coroutine decides how to leave, and the return keeps exitReader
            // from running here as well.
            launch { it.handleExit() }
            return
        }
        exitReader()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeLastReader(event: CloseReaderEvent) {
        if (isDestroy) {
            return
        }
        exitReader()
    }

    /**
     * Stops animations and the subscribe-bar job, removes the banner, closes every popup, clears
     * list listeners, and unregisters from EventBus before destroying the presenter.
     */
    override fun destroy() {
        binding.pbOnlineTime.clearAnimation()
        binding.lavOnlineTime.cancelAnimation()
        binding.lavOnlineTime.clearAnimation()
        binding.clSubscribeBar.clearAnimation()
        binding.tvSubscribe.clearAnimation()
        subscribeBarJob?.cancel()
        releaseAdView()

        // The pay popup's activity reference is cleared even when it is not showing, but the popup
        // itself is dropped only if it was showing.
        payPopup?.activityRef?.clear()
        if (payPopup?.isShowing == true) {
            payPopup?.dismissSafely()
            payPopup = null
        }

        if (rewardPopup?.isShowing == true) {
            rewardPopup?.dismissSafely()
        }
        rewardPopup = null
        adPopup?.dismissSafely()
        adPopup = null

        if (confirmDialog?.isShowing == true) {
            confirmDialog?.dismissSafely()
        }

        if (dailyFreePopup?.isShowing == true) {
            dailyFreePopup?.dismissSafely()
        }
        if (dailyFreeTip?.isShowing == true) {
            dailyFreeTip?.dismissSafely()
        }
        progressPopup?.dismissSafely()
        aheadPopup?.dismissSafely()
        aheadPopup = null
        if (morePopup?.isShowing == true) {
            morePopup?.dismissSafely()
        }
        if (needRefreshRecord?.isShowing == true) {
            needRefreshRecord?.dismissSafely()
        }
        exitManager = null
        // Scroll and layer-click listeners are removed so they no longer call into this screen.
        binding.rvContent.clearOnScrollListeners()
        binding.rvContent.setOnLayerClickListener(null)

        EventBusHelper.unregister(this)
        presenter?.destroy()
        presenter = null
    }

    /**
     * Only one detached row is cached and no rows are prefetched, which keeps few pages bound at
     * once.
     */
    override fun initCustom() {
        ScreenUtils.setImmersive(this, true)
        val readerView = binding.rvContent
        readerView.setItemViewCacheSize(1)
        readerView.layoutManager?.isItemPrefetchEnabled = false
        binding.rvChapters.layoutManager = LinearLayoutManager(this)
        binding.rvChapters.adapter = chapterAdapter

        // Without a book id the reader exits and returns before the presenter exists, so later
        // calls on it are skipped.
        mangaId = intent.getStringExtra("manga_id") ?: kotlin.run {
            exitReader()
            return
        }
        freeCps = intent.getIntExtra("freeCps", 0)
        freeType = intent.getIntExtra("freeType", 0)
        freeTimestamp = intent.getLongExtra("freeTimestamp", 0L)
        sourceType = intent.getIntExtra("source_type", 9)
        sourceContent = intent.getStringExtra("source_content") ?: ""

        sourcePage = intent.getIntExtra("reader_source_page", 0)
        val isInsert = sourcePage == 4
        presenter = ComicsReaderPresenter(
            this,
            isInsert
        ).apply {
            isFromDeepLink = intent.getBooleanExtra("is_from_deep_link", false)
            isFromRecommend = sourcePage == 2 || sourcePage == 3
        }
        // The presenter was just assigned, so the non-null assertion holds here.
        exitManager = ComicsReaderExitManager(this, presenter!!)

        // Held by the app-wide store owner, so login, coins and offset are shared with other
        // screens.
        val userViewModel = ViewModelProvider(
            AppContext.viewModelStoreOwner,
            ReaderUtils.getViewModelFactory(BaseApp.instance)
        )[UserViewModel::class.java]
        userViewModel.loggedIn.observe(this, ObserverWrapper(ReaderCallback(this, 5), 14))
        userViewModel.coinInfo.observe(this, ObserverWrapper(ReaderCallback(this, 8), 14))
        userViewModel.offset.observe(this, ObserverWrapper(ReaderCallback(this, 9), 14))

        readerViewModel.subscribeState.observe(this, ObserverWrapper(ReaderCallback(this, 10), 14))
        readerViewModel.chapterDetail.observe(this, ObserverWrapper(ReaderCallback(this, 11), 14))
        readerViewModel.freeCountdown.observe(this, ObserverWrapper(ReaderCallback(this, 12), 14))
        chapterViewModel.data.observe(this, ObserverWrapper(ReaderCallback(this, 15), 14))

        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[NotificationViewModel::class.java]
            .subscribeResultLiveData.observe(this, ObserverWrapper(ComicsReaderCallback(this, 0), 14))
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
            .autoPayResult.observe(this, ObserverWrapper(ReaderCallback(this, 13), 14))
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
            .coinsChangeResult.observe(this, ObserverWrapper(ComicsReaderCallback(this, 1), 14))

        // The reading-time view model is app-wide too, and onPause pauses its timer through the
        // same owner.
        val onlineTimeViewModel = ViewModelProvider(
            AppContext.viewModelStoreOwner,
            ReaderUtils.getViewModelFactory(BaseApp.instance)
        )[OnlineTimeVewModel::class.java]
        onlineTimeViewModel.configLiveData.observe(
            this,
            ObserverWrapper(OnlineTimeCallback(this, onlineTimeViewModel, 1), 14)
        )
        onlineTimeViewModel.elapsedLiveData.observe(this, ObserverWrapper(ReaderCallback(this, 7), 14))
        onlineTimeViewModel.rewardLiveData.observe(
            this,
            ObserverWrapper(OnlineTimeCallback(this, onlineTimeViewModel, 0), 14)
        )

        // Marks that the reader has been opened at least once.
        AppPreferences.isReaderOpened = true
    }

    /**
     * Saved state overrides the intent; the chapter index is clamped to at least 1, so an intent
     * value of 0 loads chapter 1, and a blank book id exits.
     */
    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        mangaId = intent.getStringExtra("manga_id") ?: ""
        mangaId = savedInstanceState?.getString("manga_id", mangaId) ?: mangaId
        if (mangaId.isBlank()) {
            exitReader()
            return
        }
        val chapterPosition = intent.getIntExtra("chapter_index", 1).let {
            savedInstanceState?.getInt("chapter_index", it) ?: it
        }.let {
            if (it <= 0) {
                1
            } else {
                it
            }
        }
        // A missing chapter id becomes "0", the same default onSaveInstanceState writes.
        val chapterId = (intent.getStringExtra("chapter_id") ?: "0").let {
            savedInstanceState?.getString("chapter_id", it) ?: it
        }
        sourceType = savedInstanceState?.getInt("source_type", sourceType) ?: sourceType
        sourceContent = savedInstanceState?.getString("source_content", sourceContent) ?: sourceContent

        presenter?.init(chapterPosition, sourceType, mangaId, chapterId, sourceContent, false)
        // The chapter drawer's list (api/new/book/chapter/list).
        chapterViewModel.loadChapter(mangaId)
    }

    /**
     * The current chapter is probed twice; when none is found the defaults 1 and "0" match what
     * restoring expects.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("manga_id", mangaId)
        outState.putInt("chapter_index", getCurrentChapter()?.index ?: 1)
        outState.putString("chapter_id", getCurrentChapter()?.chapterId ?: "0")
        outState.putInt("source_type", sourceType)
        outState.putString("source_content", sourceContent)
        super.onSaveInstanceState(outState)
    }

    /**
     * A stored brightness of 128 becomes about 0.502 of full; 0 or less lets the system brightness
     * apply.
     */
    override fun initData() {
        val brightness = AppPreferences.readerBrightness
        window.attributes = window.attributes.apply {
            screenBrightness = if (brightness <= 0) {
                WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            } else {
                brightness / 255f
            }
        }
        // Registration happens here, and destroy unregisters it.
        EventBusHelper.register(this)
    }

    override fun setListener() {
        super.setListener()
        toolbar?.setOnMenuItemClickListener(ReaderInsetsAndMenuListener(this))
        binding.rvContent.setOnLayerClickListener(LayerClickListener(this, 7))
        binding.rvContent.addOnScrollListener(
            ReaderScrollListener(
                this,
                Ref.BooleanRef().apply {
                    // The flag is true only for source pages other than 2, 3 and 4 when the last
                    // chapter was not read today; with no read record the time 0 never counts as
                    // today.
                    element =
                        sourcePage != 3 && sourcePage != 2 && sourcePage != 4 &&
                            !DateUtils.isToday(presenter?.readRecord?.lastReadChapterTime ?: 0L)
                }
            )
        )
        binding.drawerLayout.addDrawerListener(ReaderDrawerListener(this))
        binding.sdvBottomCover.click(ReaderCallback(this, 27))
        binding.tvBottomName.click(ReaderCallback(this, 28))
        binding.rlComments.click(ReaderCallback(this, 29))
        binding.ivBottomShare.click(ReaderClickListener(this, 0))
        chapterAdapter.clickListener = ChapterClickCallback(this, 21)
        binding.ivMenuSort.click(ReaderCallback(this, 0))
        binding.clReadAhead.click(ReaderCallback(this, 1))
        binding.ivMenuClose.click(ReaderCallback(this, 2))
        binding.rlChapters.click(ReaderCallback(this, 3))
        binding.rlSchedule.click(ReaderCallback(this, 30))
        binding.rlSetting.click { ReaderPopupHandler(this, 0).invoke(it) }
        binding.llSubscribe.click(ReaderCallback(this, 4))
        binding.tvSubscribeBar.click(ReaderCallback(this, 23))
        binding.clSubscribeGuide.click(ReaderCallback(this, 26))
        binding.vClickMarkTagTask.click { openMarkTag() }
        // Closing the entry tells the server and drops the local task, so later results cannot
        // show it until reloaded.
        binding.ivCloseMarkTagTask.click {
            // Closed by the user: the server is told, and the entry goes.
            markTagViewModel.closeMarkTagTask()
            markTagViewModel.task = null
            binding.clMarkTagTask.visibility = View.GONE
        }
    }

    /**
     * The daily-free menu goes with the pay popup, the pay-popup menu with morePopup or
     * needRefreshRecord, and the full reader menu otherwise.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            if (payPopup?.isShowing == true) {
                menuInflater.inflate(R.menu.menu_reader_dailyfree, menu)
            } else if (morePopup?.isShowing == true ||
                needRefreshRecord?.isShowing == true
            ) {
                menuInflater.inflate(R.menu.menu_reader_paypopup, menu)
            } else {
                menuInflater.inflate(R.menu.menu_reader, menu)
                findItem(R.id.menu_reader_share)?.let {
                    // Share shows only when shareType is 0 or below, since negatives are raised to
                    // 0.
                    it.isVisible = AppPreferences.shareType.coerceAtLeast(0) == 0
                }
            }
            // These items use action views, so their clicks are bound here rather than through the
            // toolbar listener.
            findItem(R.id.menu_reader_info)?.actionView?.click(ReaderCallback(this@ComicsReaderActivity, 6))
            findItem(R.id.menu_reader_chapters)?.actionView?.click(ReaderCallback(this@ComicsReaderActivity, 14))
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The reading timer restarts only for a readable current chapter; for a chapter not in
     * recent_read, a stored start of 1000 and a clock at 61000 replace the map entry with 60000.
     */
    override fun onResume() {
        super.onResume()
        presenter?.let { p ->
            val timeMap = p.mapStartTime
            p.readStartTime = 0L
            val adapter = p.adapter
            if (adapter.chapterDetails.isNotEmpty()) {
                val currentPosition = (p.getView() as ComicsReaderActivity?)?.getCurrentPosition() ?: 0
                val chapter = adapter.getCurrentChapterDetail(currentPosition)
                if (chapter != null && chapter.canRead()) {
                    p.readStartTime = System.currentTimeMillis()
                }
            }
            (p.getView() as ComicsReaderActivity?)?.getCurrentChapter()?.chapterId?.let {
                if (!p.recent_read.contains(it) && timeMap.containsKey(it)) {
                    timeMap[it] =
                        System.currentTimeMillis() - timeMap.getOrDefault(it, 0L)
                }
            }
            // After the user returns with notifications on, both push flags become 1, the waiting
            // dialog closes and the current chapter reloads with id "0"; this only happens when a
            // push-type value exists.
            if (p.pendingNotificationCheck) {
                if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    p.pendingNotificationCheck = false
                    val activity = p.getView() as ComicsReaderActivity?
                    if (activity != null) {
                        val fcmType = ViewModelProvider(
                            activity,
                            ViewModelProvider.NewInstanceFactory()
                        )[NotificationViewModel::class.java].fcmTypeLiveData
                        fcmType.value?.let {
                            if (it.isUpPush == 0 || it.isWaitFreePush == 0) {
                                it.isUpPush = 1
                                it.isWaitFreePush = 1
                                fcmType.value = it
                                FabAnimationBehavior.updateFcmType(it)
                            }
                            p.pendingDialog?.dismissSafely()
                            val currentIndex =
                                (p.getView() as ComicsReaderActivity?)?.getCurrentChapter()?.index ?: 1
                            p.loadChapterWithDefaults(currentIndex, "0")
                        }
                    }
                }
            }
        }
        // A rating opened from the reader is rewarded once, on the first resume after it.
        if (rateReward) {
            rateReward = false
            presenter?.getRateReward()
        }
    }

    /**
     * Code 2 cancelled leaves the reader unless the current chapter needs no payment; code 3
     * cancelled always leaves; code 1 OK refreshes the rows around the current page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 2) {
            val currentChapter = getCurrentChapter()
            if (currentChapter == null) {
                exitReader()
            } else {
                if (!currentChapter.shouldPay()) {
                    return
                }
                exitReader()
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 3) {
            exitReader()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            launch {
                val chapterId = data?.getStringExtra("chapter_id") ?: return@launch
                refreshChapterItems(chapterId)
            }
        }
    }

    /**
     * Both popups learn that no video is ready.
     */
    override fun onAdLoadFailed(code: Int, message: String) {
        super.onAdLoadFailed(code, message)
        payPopup?.updateAdState(false, false)
        adPopup?.updateAdState(false, false)
    }

    override fun onAdLoadSuccess() {
        super.onAdLoadSuccess()
        payPopup?.updateAdState(true, false)
        adPopup?.updateAdState(true, false)
    }

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    /**
     * Missing extras fall back to chapter 1, id "0", source 9 and empty content before the whole
     * reader resets for the new book.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mangaId = intent.getStringExtra("manga_id") ?: kotlin.run {
            exitReader()
            return
        }
        val newIndex = intent.getIntExtra("chapter_index", 1)
        val newId = intent.getStringExtra("chapter_id") ?: "0"
        sourceContent = intent.getStringExtra("source_content") ?: ""
        sourceType = intent.getIntExtra("source_type", 9)
        shouldPostChange = false
        reloadChapter(newIndex, newId, false)
    }

    /**
     * The reading-time animation is stopped at frame 0, the shared timer paused, and a pending
     * read-record change posted once.
     */
    override fun onPause() {
        if (binding.lavOnlineTime.isAnimating) {
            binding.lavOnlineTime.pauseAnimation()
            binding.lavOnlineTime.setProgress(0f)
        }
        ViewModelProvider(
            AppContext.viewModelStoreOwner,
            ReaderUtils.getViewModelFactory(BaseApp.instance)
        )[OnlineTimeVewModel::class.java].pauseCountDownTimer(false)
        presenter?.pause()
        if (shouldPostChange) {
            EventBusHelper.post(ReadRecordChangedEvent(mangaId))
            shouldPostChange = false
        }
        super.onPause()
    }

    /**
     * A rewarded video unlocks through whichever popup is showing; the ad popup case removes the
     * banner for the rest of this reader.
     */
    override fun onUserRewarded() {
        if (payPopup?.isShowing == true) {
            payPopup?.unlock(5)
        }
        (dailyFreePopup as? ComicsReaderDailyFreePopup)?.takeIf { it.isShowing }?.requestDailyFreeUnlock(2)
        // The banner's video was watched: the banner goes for this reader.
        adPopup?.takeIf { it.isShowing }?.let {
            it.dismissSafely()
            bannerHidden = true
            releaseAdView()
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        presenter?.let { p ->
            p.loadChapterWithDefaults(p.chapterIndex, p.chapterId)
        }
    }

    /**
     * Both refresh events reload the chapter under the probe line; with no current chapter nothing
     * reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshReader(event: RefreshReaderEvent) {
        if (!isDestroy) {
            getCurrentChapter()?.let {
                reloadChapter(it.index, it.chapterId, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshReader(event: ReaderUpdateEvent) {
        if (!isDestroy) {
            getCurrentChapter()?.let {
                reloadChapter(it.index, it.chapterId, false)
            }
        }
    }

    /**
     * Applies a subscribe change for this book to the detail, the chapter-end rows, the stored
     * favorite record, the subscribe bar and the bottom button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(event: SubscribeEvent) {
        val isSubscribe = event.isSubscribe
        // Events for other books are ignored.
        if (mangaId != event.mangaId) {
            return
        }
        // While the presenter's favorite dialog is open, the event only clears the progress and
        // closes the dialog; nothing else updates.
        if (presenter?.favoriteDialog?.isShowing == true) {
            hideProgress()
            presenter?.favoriteDialog?.let {
                it.dismissSafely()
                return
            }
            return
        }
        val p = presenter
        // Before the book detail exists the event is kept for updateBookDetail, but the code below
        // still runs.
        if (p?.bookDetail == null) {
            pendingSubscribe = event
        }
        // Only a real change flips the flag and redraws the same two rows refreshChapterEndItems
        // uses.
        if (p?.bookDetail?.isFavorites != isSubscribe) {
            p?.bookDetail?.isFavorites = isSubscribe
            p?.adapter?.let { adapter ->
                adapter.subscribed = isSubscribe
                val position = getCurrentPosition()
                adapter.getItem(position)?.let { item ->
                    val pageIndex = item.pageIndex
                    adapter.notifyItemChanged(item.pageCount + position - pageIndex - 2)
                    val start = position - pageIndex - 2
                    if (start >= 0) {
                        adapter.notifyItemChanged(start)
                    }
                }
            }
        }
        // The favorite record is read from the database off the main thread and stored on
        // whichever presenter exists then.
        launch(Dispatchers.IO) {
            val current = presenter ?: return@launch
            current.favoriteComics = AppDatabase.favoriteComicsDao().getFavorite(mangaId, unnamed.AppSettings.userId)
        }
        // A visible subscribe bar turns into its subscribed look and hides after 400 ms.
        if (isSubscribe && binding.clSubscribeBar.visibility == View.VISIBLE) {
            binding.tvSubscribeBar.setBackgroundResource(R.drawable.corners_ebeb)
            binding.tvSubscribeBar.text = getString(R.string.subscribed)
            binding.tvSubscribeBar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_heart_red, 0, 0, 0)
            hideSubscribeBar(400L)
        }
        if (isSubscribe) {
            binding.tvSubscribe.text = getString(R.string.subscribed)
            binding.ivSubscribe.setImageResource(R.drawable.ic_heart_fill_red)
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(binding.ivSubscribe, View.SCALE_X, 1f, 1.1f, 1f, 1.1f, 1f),
                    ObjectAnimator.ofFloat(binding.ivSubscribe, View.SCALE_Y, 1f, 1.1f, 1f, 1.1f, 1f)
                )
                duration = 600L
                addListener(ReaderAnimatorListener(this@ComicsReaderActivity, 2))
                start()
            }
            return
        }
        binding.tvSubscribe.text = getString(R.string.subscribe)
        binding.ivSubscribe.setImageResource(R.drawable.ic_heart_white_color)
        // The guide follows the bottom bar, and when the bar is pushed down (translationY above 0)
        // it moves a further 55 dp.
        binding.clSubscribeGuide.translationY = binding.llBottom.translationY +
            (if (binding.llBottom.translationY > 0f) ScreenUtils.dp2px(this, 55f) else 0)
        binding.clSubscribeGuide.visibility = View.VISIBLE
        SideWalkLog.logEvent(EventLog(3, "2.8.119", preMdl, preMdlID))
    }

    override fun supportToolBar(): Boolean = true

}
