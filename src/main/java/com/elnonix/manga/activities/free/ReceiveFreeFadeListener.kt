/*
 * Reveals the receive button once the Lottie guide animation ends: LimitFreeActivity.startAnim
 * attaches this listener, which fades tvReceiveFree in over 500 ms after a 500 ms wait.
 */
package com.elnonix.manga.activities.free

import android.animation.Animator
import android.view.View
import android.view.animation.LinearInterpolator
import com.elnonix.manga.databinding.ViewGuideLimitFreeBinding

class ReceiveFreeFadeListener(private val binding: ViewGuideLimitFreeBinding) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        binding.tvReceiveFree.visibility = View.VISIBLE
        // Cancelling first drops any pending property animation on the button, so this fade runs
        // with its own settings and reaches full opacity about 1000 ms after the Lottie animation
        // ends.
        binding.tvReceiveFree.animate().cancel()
        binding.tvReceiveFree.animate()
            .alpha(1f)
            .setDuration(500)
            .setInterpolator(LinearInterpolator())
            .setStartDelay(500)
            .start()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
