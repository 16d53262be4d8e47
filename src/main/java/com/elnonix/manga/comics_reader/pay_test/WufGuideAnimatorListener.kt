/*
 * When the guide animation stops, hides the guide, shows the tips view and starts the popup's
 * shake animation.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import android.animation.Animator
import android.view.View

class WufGuideAnimatorListener(private val popup: TestComicsReaderPayPopup) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        popup.binding.guideView.visibility = View.GONE
        popup.binding.tipsView.visibility  = View.VISIBLE
        popup.startShakeAnimation()
    }

    /**
     * Cancelling leads to the same state as finishing, so the tips view and the shake follow the
     * guide either way.
     */
    override fun onAnimationCancel(animation: Animator) {
        popup.binding.guideView.visibility = View.GONE
        popup.binding.tipsView.visibility  = View.VISIBLE
        popup.startShakeAnimation()
    }

    override fun onAnimationStart(animation: Animator) {}
}
