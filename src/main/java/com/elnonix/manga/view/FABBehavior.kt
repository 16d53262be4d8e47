/*
 * Slides a view down past the coordinator's bottom edge while nested content scrolls downward, and
 * back to its resting place while it scrolls upward, using 200 ms translationY animations.
 * onStartNestedScroll measures the hide distance the first time the view is visible and accepts
 * vertical scrolls. onNestedScroll then chooses hideView or showView from the sign of dyConsumed.
 * The isAnimating flag, set and cleared by the animation listeners, drops scroll events that
 * arrive while a slide is running.
 */
package com.elnonix.manga.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class FABBehavior(context: Context, attrs: AttributeSet): CoordinatorLayout.Behavior<View>(context, attrs) {

    companion object {
        private val interpolator = FastOutSlowInInterpolator()
    }

    /**
     * Distance from the view's top to the coordinator's bottom, used as the hidden translationY; 0
     * means not yet measured. E.g. coordinator height 1920 and child.y 1760 give 160, which moves
     * the view's top onto the bottom edge.
     */
    private var hiddenOffset = 0f
    /**
     * True from onAnimationStart until the animation ends; onNestedScroll ignores scroll deltas
     * while it is set.
     */
    private var isAnimating = false

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        if (child.visibility == View.VISIBLE && hiddenOffset == 0f) {
            hiddenOffset = coordinatorLayout.height - child.y
        }
        // Accepts only a purely vertical scroll; any other axes fall back to the default answer.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        // Positive dyConsumed hides and negative shows; zero does nothing.
        if (dyConsumed > 0 && !isAnimating) {
            hideView(child)
        } else if (dyConsumed < 0 && !isAnimating) {
            showView(child)
        }
    }

    private fun hideView(view: View) {
        view.animate()
            .translationY(hiddenOffset)
            .setInterpolator(interpolator)
            .setDuration(200L)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    isAnimating = false
                }

                // A cancelled hide turns into showView, so the view returns to translationY 0
                // instead of stopping partway.
                override fun onAnimationCancel(animator: Animator) {
                    showView(view)
                }

                override fun onAnimationStart(animator: Animator) {
                    isAnimating = true
                }
            })
            .start()
    }

    private fun showView(view: View) {
        view.animate()
            .translationY(0F)
            .setInterpolator(interpolator)
            .setDuration(200L)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    isAnimating = false
                }

                override fun onAnimationCancel(animator: Animator) {
                    // Unlike the hide listener, a cancelled show only clears the flag and leaves
                    // the view where it stopped.
                    isAnimating = false
                }

                override fun onAnimationStart(animator: Animator) {
                    isAnimating = true
                }
            })
            .start()
    }
}
