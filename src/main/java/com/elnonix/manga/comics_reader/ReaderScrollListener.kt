package com.elnonix.manga.comics_reader

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxAdView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.util.DeviceInfoUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.task.OnlineTimeVewModel
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import unnamed.AdConfig
import unnamed.AdContainerBinding
import unnamed.AnimatorEndListener
import unnamed.AppSettings
import unnamed.AppViewModels
import unnamed.BaseScrollListener
import unnamed.ComicFlagRecord
import unnamed.ErrorUtils
import unnamed.ReaderClickAction
import unnamed.ServerPrefs
import unnamed.UiUtils
import androidx.viewbinding.ViewBindings
import unnamed.ViewIds
import unnamed.ViewUtils

/**
 * Scroll listener of the reader list. Tracks the visible chapter, prefetches images,
 * shows the floating tip and the bottom bar, and manages the banner ad.
 */
internal class ReaderScrollListener(
    @JvmField val activity: ComicsReaderActivity,
    @JvmField val hintPending: Ref.BooleanRef,
) : BaseScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Nothing runs once the activity is destroyed; the views and presenter must not be touched
        // after that.
        if (activity.isDestroy()) return
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Marks reading time active again each time scrolling stops.
            appViewModelProvider()[OnlineTimeVewModel::class.java].setActive(true)
            val adapter = activity.presenter?.chapterAdapter
            if (adapter != null) {
                val lastPosition = activity.lastMediaPosition
                // No prefetch on low-memory devices. Otherwise, with the last visible item at 10,
                // items 11 to 13 are prefetched, and 14 and 15 too unless reducedPrefetch is set.
                if (!DeviceInfoUtils.isLowMemory()) {
                    adapter.prefetchImage(lastPosition + 1)
                    adapter.prefetchImage(lastPosition + 2)
                    adapter.prefetchImage(lastPosition + 3)
                    if (!adapter.reducedPrefetch) {
                        adapter.prefetchImage(lastPosition + 4)
                        adapter.prefetchImage(lastPosition + 5)
                    }
                }
            }
        }
        val config = appViewModelProvider()[OnlineTimeVewModel::class.java].config.value
        // The online-time steps below run only while isCanRead is 1; a null config skips them.
        if (config?.isCanRead != 1) return
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Reports action 8 when the user starts dragging.
            appViewModelProvider()[OnlineTimeVewModel::class.java].onAction(8)
        }
        // Runs on idle and dragging, never while settling; there is nothing to report without a
        // current chapter.
        if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
            val detail = activity.currentChapter ?: return
            activity.launch(block = OnlineTimeChapterAction(activity, detail))
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (activity.isDestroy()) return
        handleScrollHint(dy)
        // When the list cannot scroll vertically the stored positions are left unchanged.
        if (!activity.binding.readerContainer.canScrollVertical) return
        val layoutManager = activity.layoutManager
        activity.pendingChapterIndex = layoutManager?.findFirstVisibleItemPosition() ?: 0
        activity.lastMediaPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        val lastVisible = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
        // Skips the rest unless the first visible or the last fully visible position changed, so
        // it runs once per item boundary rather than on every pixel.
        if (
            activity.lastHighlightPosition == activity.pendingChapterIndex &&
            activity.lastFirstVisible == lastVisible
        ) return
        val currentIndex = activity.currentPosition
        updateVisibleChapterHighlight(currentIndex, dy)
        activity.lastHighlightPosition = activity.pendingChapterIndex
        activity.lastFirstVisible = lastVisible
        handleRangeTriggers(lastVisible, recyclerView)
    }

    private fun appViewModelProvider() =
        ViewModelProvider(AppViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.app()))

    private fun handleScrollHint(dy: Int) {
        // The hint shows at most once; hintPending is cleared before the animation starts.
        if (!hintPending.element) return
        val bookDetail = activity.presenter?.bookDetail ?: return
        if (bookDetail.isFavorites) return
        // Scrolling up and down both count towards the threshold.
        activity.scrollOffset += abs(dy)
        if (activity.scrollOffset < activity.scrollThreshold) return
        // No hint within 10 seconds of the presenter's last request.
        if (System.currentTimeMillis() - (activity.presenter?.lastRequestTime ?: 0L) < 10_000L) return

        hintPending.element = false

        // The tip slides in from the right screen edge and fades from 0.2 to 1 over 800 ms.
        val hintAlphaAnim = ObjectAnimator.ofFloat(
            activity.binding.floatingTip, View.ALPHA, 0.2f, 1f
        )
        val hintTransX = ObjectAnimator.ofFloat(
            activity.binding.floatingTip, View.TRANSLATION_X,
            UiUtils.screenWidth(activity), 0f
        )
        AnimatorSet().apply {
            playTogether(hintTransX, hintAlphaAnim)
            duration = 800
            addListener(AnimatorEndListener(activity, 1))
            start()
        }
        activity.binding.floatingTip.visibility = View.VISIBLE
        SideWalkLog.logEvent(
            EventLog(4, "2.8.120", activity.preMdl, activity.preMdlID)
        )
        val presenter = activity.presenter
        // The record is created only when a presenter exists and none is stored yet.
        if (presenter?.savingCardInfo == null && presenter != null) {
            presenter.savingCardInfo = ComicFlagRecord(activity.mangaId)
        }
        val card = activity.presenter?.savingCardInfo ?: return
        card.showTime = System.currentTimeMillis()
        activity.launch(Dispatchers.IO, ComicFlagSaveAction(activity, card))
    }

    private fun updateVisibleChapterHighlight(currentIndex: Int, dy: Int) {
        val adapter = activity.presenter?.chapterAdapter ?: return
        var item = adapter.itemAt(currentIndex) ?: return
        // Items of type 0 or 1 are skipped by looking one position further; only one step is
        // taken.
        if (item.type <= 1) {
            item = activity.presenter?.chapterAdapter?.itemAt(currentIndex + 1) ?: return
        }
        val chapterId = item.chapterId
        // Runs only when the visible chapter changes, so the bar animates once per chapter.
        if (activity.visibleChapterId == chapterId) return
        activity.visibleChapterId = chapterId
        // Cancels a running bar animation so the new one starts from the current offset.
        activity.binding.bottomBar.animate().cancel()
        val detail = activity.presenter?.chapterAdapter?.chapterById(chapterId) ?: return
        // The unlock bar slides in only when scrolling down or not moving.
        if (detail.isLocked() && detail.showUnlock && dy >= 0) {
            activity.showUnlockBar()
            activity.binding.bottomBar.animate().translationY(0f)
                .setDuration(500L)
                .setInterpolator(DecelerateInterpolator()).start()
            val log = EventLog(3, "2.8.50", activity.preMdl, activity.preMdlID)
            SideWalkLog.logEvent(log)
        } else if (
            activity.presenter?.bookDetail?.isPlus() == true &&
            activity.currentChapter?.needUnlock == true &&
            activity.currentChapter?.isPaid() == true &&
            activity.currentChapter?.shouldPay() == true
        ) {
            activity.showUnlockBar()
        } else {
            // Hides the bar by moving it down by its measured height.
            activity.binding.bottomBar.animate()
                .translationY(activity.binding.bottomBar.measuredHeight.toFloat()).setDuration(500L)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    private fun handleRangeTriggers(lastVisible: Int, recyclerView: RecyclerView) {
        if (activity.presenter?.shouldStopScroll(
                activity.lastHighlightPosition,
                activity.lastMediaPosition,
                lastVisible,
            ) == true
        ) {
            // Stopping the scroll also skips banner handling for this pass.
            recyclerView.stopScroll()
            return
        }
        var bannerCloseTime = AppSettings.bannerCloseTime
        // A closed banner stays hidden for 15 minutes
        if (bannerCloseTime > 0L && System.currentTimeMillis() - bannerCloseTime > 900_000L) {
            // The stored close time is cleared, so the wait does not restart.
            AppSettings.bannerCloseTime = 0L
            bannerCloseTime = 0L
        }
        if (bannerCloseTime <= 0L) {
            val user = appViewModelProvider()[UserViewModel::class.java].user.value
            // Users with flag bit 2 get no banner
            if (user == null || (user.flags and 2) != 2) {
                val limitTime = activity.presenter?.bookDetail?.limitTime ?: 0L
                // The banner is shown only while limitTime is still ahead of the current time plus
                // the server time offset.
                if (limitTime - System.currentTimeMillis() - ServerPrefs.timeOffset > 0L) {
                    val chapter = activity.currentChapter
                    if (chapter == null || !chapter.adFree) {
                        // Only chapters with an index above 2 show a banner; a null chapter counts
                        // as index 0.
                        if ((activity.currentChapter?.chapterIndex ?: 0) > 2) {
                            showBannerAd()
                            // Returning here keeps the banner from being hidden below.
                            return
                        }
                    }
                }
            }
        }
        // Every path that does not show the banner hides a visible one.
        val bannerRoot = activity.bannerBinding?.root as ConstraintLayout?
        if (bannerRoot != null && bannerRoot.visibility == View.VISIBLE) {
            activity.hideBanner()
        }
    }

    private fun showBannerAd() {
        // The banner is not created in this pass; a later scroll will create it once the SDK is
        // ready.
        if (!AdConfig.isInitialized) {
            activity.initAdSdk()
            return
        }
        // At most one ad view exists; it is never recreated while set.
        if (activity.bannerAdView != null) return
        activity.bannerAdView = MaxAdView(AdConfig.bannerAdUnitId)
        val height = UiUtils.dp2px(activity, 50f)
        // Full width (-1 is MATCH_PARENT) and 50 dp high.
        activity.bannerAdView?.layoutParams = FrameLayout.LayoutParams(-1, height)
        activity.bannerAdView?.setListener(BannerAdListener(activity))
        // The stub is inflated once; later calls reuse the cached binding.
        if (activity.bannerBinding == null) {
            val root = activity.binding.bannerStub.inflate()
            val flBannerId = ViewIds.fl_banner
            val flBanner = ViewBindings.findChildViewById(flBannerId, root) as LinearLayout?
            if (flBanner == null) {
                ErrorUtils.fail("Missing required view with ID: " + root.resources.getResourceName(flBannerId))
                return
            }
            val tvExcitationId = ViewIds.tv_excitation
            val tvExcitation = ViewBindings.findChildViewById(tvExcitationId, root) as CustomTextView?
            if (tvExcitation == null) {
                ErrorUtils.fail("Missing required view with ID: " + root.resources.getResourceName(tvExcitationId))
                return
            }
            activity.bannerBinding = AdContainerBinding(root as ConstraintLayout, flBanner, tvExcitation, 8)
            ViewUtils.setOnClick(tvExcitation, ReaderClickAction(activity, 15))
        }
        activity.bannerAdView?.let { adView ->
            activity.bannerBinding?.let { (it.flBanner as LinearLayout).addView(adView) }
        }
        activity.bannerAdView?.loadAd()
    }

}
