/*
 * Reacts to scrolling of the task screen's NestedScrollView. It switches the toolbar style, moves
 * the fourth icon, and reports which row of the third list sits at the bottom edge of the
 * viewport. It replaces the activity's firstAnimation and secondAnimation jobs and cancels the old
 * job first, so only the latest run continues.
 */
package com.elnonix.manga.task

import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.widget.NestedScrollView
import java.util.concurrent.CancellationException
import kotlin.math.absoluteValue
import kotlinx.coroutines.Dispatchers
import unnamed.AndroidViewUtils
import unnamed.ScrollChangeListener

class ScrollListener(
    private val activity: TaskAct
) : ScrollChangeListener {
    override fun onScrollChanged(v: NestedScrollView, scrollY: Int) {
        // Past 114 dp of scroll the toolbar turns dark; below that it is transparent.
        if (scrollY >= AndroidViewUtils.dpToPx(activity, 114F)) {
            activity.makeToolbarDark()
        } else {
            activity.makeToolbarTransparent()
        }
        if (activity.binding.iconFourth.visibility == View.VISIBLE) {
            // On the first nonzero scroll after load, the icon slides 86 dp over 300 ms and
            // SetListenerSlideInA runs. Any other event runs SetListenerSlideInB instead.
            if (scrollY.absoluteValue > 0 && activity.isFirstLoad) {
                activity.firstAnimation?.cancel()
                activity.firstAnimation = null
                activity.isFirstLoad = false
                activity.binding.iconFourth.animate()
                    ?.translationX(AndroidViewUtils.dpToPx(activity, 86F).toFloat())
                    ?.setDuration(300L)?.setInterpolator(AccelerateInterpolator())?.start()
                activity.firstAnimation = activity.launch(Dispatchers.Main) {
                    SetListenerSlideInA(activity).run()
                }
            } else {
                activity.firstAnimation?.cancel()
                activity.firstAnimation = null
                activity.firstAnimation = activity.launch(Dispatchers.Main) {
                    SetListenerSlideInB(activity).run()
                }
            }
        }
        activity.runCatching {
            // This is the top of listThird in scroll-content coordinates, found by adding
            // errorLayout's top.
            val errorRoundHeight = binding.errorLayout.top + binding.listThird.top
            // Starts as the content y at the viewport bottom. For example, scrollY 500, height
            // 1000, errorLayout top 1200 and listThird top 100 give 1500; this is then reduced to
            // 300, and the row lookup uses y 200.
            var adjoinPosition = scrollY + v.measuredHeight
            if (adjoinPosition >= errorRoundHeight) {
                // When the viewport bottom is past the list's end, listThird.bottom is used as the
                // lookup position instead.
                if (adjoinPosition >= binding.errorLayout.top + binding.listThird.bottom) {
                    adjoinPosition = binding.listThird.bottom
                } else {
                    adjoinPosition -= binding.errorLayout.top
                }
                val adjoinView = binding.listThird.findChildViewUnder(
                    0F,
                    (adjoinPosition - binding.listThird.top).toFloat()
                )
                // A new report cancels the previous one, so only the latest scroll position is
                // reported.
                secondAnimation?.cancel()
                secondAnimation = launch {
                    ListItemVisibilityReporter(adjoinView, scrollY + v.measuredHeight, activity).run()
                }
            }
        }.onFailure {
            // Cancellation is rethrown so that coroutine cancellation still propagates; other
            // errors from the lookup are only printed.
            if (it is CancellationException) {
                throw it
            }
            it.printStackTrace()
        }
    }
}
