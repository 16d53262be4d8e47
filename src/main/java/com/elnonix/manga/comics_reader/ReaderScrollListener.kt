package com.elnonix.manga.comics_reader

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.task.OnlineTimeVewModel
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import unnamed.AppContext

/**
 * Scroll listener of the reader list. Tracks the visible chapter (its name on the bars), prefetches
 * the next images, keeps the reading-time timer running while the user reads, reports the visible
 * rows to the presenter (which checks locks, preloads chapters and logs reads) and shows the
 * subscribe hint once the user has read far enough in a book not on the shelf.
 */
internal class ReaderScrollListener(
    @JvmField val activity: ComicsReaderActivity,
    @JvmField val hintPending: Ref.BooleanRef,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Nothing runs once the activity is destroyed; the views and presenter must not be touched
        // after that.
        if (activity.isDestroy) return
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val adapter = activity.presenter?.adapter
            if (adapter != null) {
                // With the last visible item at 10, items 11 to 13 are prefetched.
                val lastPosition = activity.lastVisiblePosition
                adapter.prefetchImage(lastPosition + 1)
                adapter.prefetchImage(lastPosition + 2)
                adapter.prefetchImage(lastPosition + 3)
            }
        }
        val onlineTime = ViewModelProvider(
            AppContext.viewModelStoreOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[OnlineTimeVewModel::class.java]
        // The reading-time steps run only while the config lets this user read for rewards.
        if (onlineTime.configLiveData.value?.isCanRead != 1) return
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Reading goes on: the timer runs (or keeps running) while the user scrolls.
            onlineTime.startCountDownTimer(unnamed.ReaderCallback.READER_REWARD_ID)
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // A reader that stops scrolling stops counting after a while.
            onlineTime.pauseCountDownTimer(true)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (activity.isDestroy) return
        handleScrollHint(dy)
        // When the list cannot scroll vertically the stored positions are left unchanged.
        if (!activity.binding.rvContent.canScrollVertical) return
        val layoutManager = activity.readerLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Skips the rest unless the first or last visible position changed, so it runs once per
        // item boundary rather than on every pixel.
        if (activity.firstVisiblePosition == first && activity.lastVisiblePosition == last) return
        activity.firstVisiblePosition = first
        activity.lastVisiblePosition = last
        updateVisibleChapter()
        activity.checkVisibleItems()
    }

    /** The chapter under the probe point became another: its name and comments go on the bars. */
    private fun updateVisibleChapter() {
        val chapter = activity.getCurrentChapter() ?: return
        if (activity.readerViewModel.chapterDetail.value?.chapterId == chapter.chapterId) return
        activity.presenter?.currentChapter = chapter
        activity.readerViewModel.chapterDetail.value = chapter
    }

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

        // The bar slides in from the right screen edge and fades from 0.2 to 1 over 800 ms.
        val bar = activity.binding.clSubscribeBar
        bar.visibility = View.VISIBLE
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(bar, View.TRANSLATION_X, activity.resources.displayMetrics.widthPixels.toFloat(), 0f),
                ObjectAnimator.ofFloat(bar, View.ALPHA, 0.2f, 1f)
            )
            duration = 800
            start()
        }
        SideWalkLog.logEvent(EventLog(4, "2.8.120", activity.preMdl, activity.preMdlID))
        // The bar leaves by itself after a while.
        activity.hideSubscribeBar(SUBSCRIBE_BAR_TIME)
    }

    private companion object {
        const val SUBSCRIBE_BAR_TIME = 5_000L
    }
}
