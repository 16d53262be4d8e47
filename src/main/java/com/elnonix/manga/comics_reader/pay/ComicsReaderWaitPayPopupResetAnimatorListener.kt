package com.elnonix.manga.comics_reader.pay

import android.animation.Animator
import android.view.View

/**
 * The card returns to its non-wait look whether the flash ends or is cancelled, and the countdown
 * switches to the available text.
 */
class ComicsReaderWaitPayPopupResetAnimatorListener(
    val popup: ComicsReaderWaitPayPopup
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        popup.binding.clWaitCard.setBackgroundResource(2131231018)
        popup.binding.ivWaitIcon.setImageResource(2131232278)
        popup.binding.tvWffTips.visibility = View.GONE
        popup.binding.tvCardCount.visibility = View.GONE
        popup.showCountdown(0)
    }

    override fun onAnimationCancel(animation: Animator) {
        popup.binding.clWaitCard.setBackgroundResource(2131231018)
        popup.binding.ivWaitIcon.setImageResource(2131232278)
        popup.binding.tvWffTips.visibility = View.GONE
        popup.binding.tvCardCount.visibility = View.GONE
        popup.showCountdown(0)
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
