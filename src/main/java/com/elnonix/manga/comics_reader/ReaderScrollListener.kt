/*
 * Reacts to scrolling of the reader list, reading and writing position state that lives on the
 * activity. onScrolled first handles the subscribe hint. Then, if the list can scroll, it stores
 * the first and last visible positions and continues only when the first visible or last
 * completely visible position moved since the previous handled pass. In that case it updates the
 * chapter shown on the bars and asks the presenter whether to stop the scroll.
 * onScrollStateChanged prefetches after the last stored visible position when scrolling settles,
 * and it drives the reading timer from the drag and idle states. The caller shares hintPending,
 * which is cleared once the hint is shown.
 */
package com.elnonix.manga.comics_reader

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.util.DeviceInfoUtils
import com.elnonix.manga.task.OnlineTimeVewModel
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import unnamed.AppViewModels
import unnamed.DensityUtils
import unnamed.ReaderCallback

/**
 * Scroll listener of the reader list. Tracks the visible chapter (its name on the bars), prefetches
 * images, keeps the reading-time timer running while the user reads, hands the visible rows to the
 * presenter (locks, preloads, read logs) and shows the subscribe hint.
 */
internal class ReaderScrollListener(
    @JvmField val activity: ComicsReaderActivity,
    @JvmField val hintPending: Ref.BooleanRef,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // A destroyed activity gets no prefetch or timer calls, and the same guard opens
        // onScrolled.
        if (activity.isDestroy) return
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val adapter = activity.presenter?.adapter
            if (adapter != null) {
                val lastPosition = activity.lastVisiblePosition
                // No prefetch on low-memory devices. Otherwise, with the last visible item at 10,
                // items 11 to 15 are prefetched.
                if (!DeviceInfoUtils.isLowEndDevice()) {
                    adapter.prefetchImage(lastPosition + 1)
                    adapter.prefetchImage(lastPosition + 2)
                    adapter.prefetchImage(lastPosition + 3)
                    adapter.prefetchImage(lastPosition + 4)
                    adapter.prefetchImage(lastPosition + 5)
                }
            }
        }
        val config = appViewModelProvider()[OnlineTimeVewModel::class.java].configLiveData.value
        // The timer is touched only when the config is loaded and isCanRead is 1. A null config
        // also returns here, after any prefetch above has already run.
        if (config?.isCanRead != 1) return
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Reading goes on (task 8, the reader's reading reward): the timer runs while the user
            // scrolls.
            appViewModelProvider()[OnlineTimeVewModel::class.java].startCountDownTimer(ReaderCallback.READER_REWARD_ID)
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // A reader that stops scrolling stops counting after a while.
            appViewModelProvider()[OnlineTimeVewModel::class.java].pauseCountDownTimer(true)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (activity.isDestroy) return
        handleScrollHint(dy)
        // When the list cannot scroll vertically, the stored positions keep their old values and
        // the chapter and range checks do not run.
        if (!activity.binding.rvContent.canScrollVertical) return
        val layoutManager = activity.readerLayoutManager
        // A null layout manager yields 0 for all three positions.
        activity.firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        activity.lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        val lastVisible = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
        // The two stored fields hold the first visible and last completely visible positions from
        // the previous handled pass. If both are unchanged, the chapter and range work is skipped.
        if (
            activity.lastHighlightPosition == activity.firstVisiblePosition &&
            activity.lastFirstVisible == lastVisible
        ) return
        val currentIndex = activity.getCurrentPosition()
        updateVisibleChapterHighlight(currentIndex, dy)
        activity.lastHighlightPosition = activity.firstVisiblePosition
        activity.lastFirstVisible = lastVisible
        handleRangeTriggers(lastVisible, recyclerView)
    }

    /**
     * Each call builds a new provider on the app-wide store, and it returns the same view model
     * instance held by that store.
     */
    private fun appViewModelProvider() =
        ViewModelProvider(AppViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.getInstance()))

    private fun handleScrollHint(dy: Int) {
        if (!hintPending.element) return
        val bookDetail = activity.presenter?.bookDetail ?: return
        if (bookDetail.isFavorites) return
        // Distance adds up in both directions. For example, dy of -30 followed by 50 adds 80.
        activity.scrollOffset += abs(dy)
        if (activity.scrollOffset < activity.scrollThreshold) return
        // A null lastRequestTime counts as 0, which lets this time check pass.
        if (System.currentTimeMillis() - (activity.presenter?.lastRequestTime ?: 0L) < 10_000L) return

        // The flag is cleared before animating, so later scroll events cannot start the hint a
        // second time.
        hintPending.element = false

        val hintAlphaAnim = ObjectAnimator.ofFloat(
            activity.binding.clSubscribeBar, View.ALPHA, 0.2f, 1f
        )
        // The bar slides in from one screen width to the right while it fades from 0.2 to full
        // alpha.
        val hintTransX = ObjectAnimator.ofFloat(
            activity.binding.clSubscribeBar, View.TRANSLATION_X,
            DensityUtils.screenWidth(activity).toFloat(), 0f
        )
        AnimatorSet().apply {
            playTogether(hintTransX, hintAlphaAnim)
            duration = 800
            // Once in, the tip leaves by itself after a while.
            doOnEnd { activity.hideSubscribeBar(5_000L) }
            start()
        }
        activity.binding.clSubscribeBar.visibility = View.VISIBLE
        SideWalkLog.logEvent(
            EventLog(4, "2.8.120", activity.preMdl, activity.preMdlID)
        )
    }

    private fun updateVisibleChapterHighlight(currentIndex: Int, dy: Int) {
        val adapter = activity.presenter?.adapter ?: return
        var item = adapter.getItem(currentIndex) ?: return
        // A row of type 0 or 1 is replaced by the next row. For example, index 7 of type 1 takes
        // the chapter of row 8, and a missing row 8 ends the update.
        if (item.type <= 1) {
            item = activity.presenter?.adapter?.getItem(currentIndex + 1) ?: return
        }
        val chapterId = item.chapterId
        // Runs only when the visible chapter changes; the bars show the visible chapter (its name
        // and comments).
        if (activity.readerViewModel.chapterDetail.value?.chapterId == chapterId) return
        // The presenter and the view model get the same detail, which keeps them in step. A
        // missing detail leaves both unchanged.
        val detail = activity.presenter?.adapter?.getChapterDetail(chapterId) ?: return
        activity.presenter?.currentChapter = detail
        activity.readerViewModel.chapterDetail.value = detail
    }

    private fun handleRangeTriggers(lastVisible: Int, recyclerView: RecyclerView) {
        // The presenter decides from the three positions whether the list should halt. When it
        // returns true, the running scroll is stopped.
        if (activity.presenter?.checkScrollPosition(
                activity.lastHighlightPosition,
                activity.lastVisiblePosition,
                lastVisible,
            ) == true
        ) {
            recyclerView.stopScroll()
        }
    }

}
