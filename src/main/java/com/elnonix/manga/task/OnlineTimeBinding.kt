/*
 * Gathers the already-found views of the reading-time row so the task list's adapter and
 * ProgressBarAnimator can reach them through one object. The scroller is what ProgressBarAnimator
 * moves. Each @JvmField exposes a view as a plain field to Java callers, with no getter in
 * between.
 */
package com.elnonix.manga.task

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.jalralin.libstyle.CustomTextView

/**
 * The views of the online reading-time row (item_task_online_time): eight stages, each a time
 * label, a bar and a divider, then the final bar, inside a horizontal scroller.
 */
class OnlineTimeBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val pb1: ProgressBar, @JvmField val pb2: ProgressBar, @JvmField val pb3: ProgressBar,
    @JvmField val pb4: ProgressBar, @JvmField val pb5: ProgressBar, @JvmField val pb6: ProgressBar,
    @JvmField val pb7: ProgressBar, @JvmField val pb8: ProgressBar, @JvmField val pb9: ProgressBar,
    @JvmField val scrollView: HorizontalScrollView,
    @JvmField val tvOnlineTimeSubTitle: CustomTextView,
    @JvmField val tvOnlineTimeTitle: CustomTextView,
    @JvmField val tvReadNow: CustomTextView,
    @JvmField val tvTime1: CustomTextView, @JvmField val tvTime2: CustomTextView,
    @JvmField val tvTime3: CustomTextView, @JvmField val tvTime4: CustomTextView,
    @JvmField val tvTime5: CustomTextView, @JvmField val tvTime6: CustomTextView,
    @JvmField val tvTime7: CustomTextView, @JvmField val tvTime8: CustomTextView,
    @JvmField val vLine1: View, @JvmField val vLine2: View, @JvmField val vLine3: View, @JvmField val vLine4: View,
    @JvmField val vLine5: View, @JvmField val vLine6: View, @JvmField val vLine7: View, @JvmField val vLine8: View
) : ViewBinding {
    /**
     * The root layout becomes the row's itemView, because OnlineTimeViewHolder passes it to
     * RecyclerView.ViewHolder.
     */
    override fun getRoot(): View = root
}
