/*
 * Restores the wait popup's card to its unlock-now look when the accelerate animation ends or is
 * cancelled: free-card background, wait icon, tips and card count hidden, and countdown set to
 * "available". Start and repeat do nothing.
 */
package com.elnonix.manga.comics_reader.pay

import android.animation.Animator
import android.view.View

class ComicsReaderWaitPayPopupResetAnimatorListener(
    val popup: ComicsReaderWaitPayPopup
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        popup.binding.clWaitCard.setBackgroundResource(com.elnonix.manga.R.drawable.reader3_wait_card_free)
        popup.binding.ivWaitIcon.setImageResource(com.elnonix.manga.R.drawable.reader3_ic_wait)
        popup.binding.tvWffTips.visibility = View.GONE
        popup.binding.tvCardCount.visibility = View.GONE
        popup.showCountdown(0)
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
     * applies these same steps twice, with the same result.
     */
    override fun onAnimationCancel(animation: Animator) {
        popup.binding.clWaitCard.setBackgroundResource(com.elnonix.manga.R.drawable.reader3_wait_card_free)
        popup.binding.ivWaitIcon.setImageResource(com.elnonix.manga.R.drawable.reader3_ic_wait)
        popup.binding.tvWffTips.visibility = View.GONE
        popup.binding.tvCardCount.visibility = View.GONE
        popup.showCountdown(0)
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
