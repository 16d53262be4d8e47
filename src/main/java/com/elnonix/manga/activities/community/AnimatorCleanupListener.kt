/*
 * Detaches every listener from the given AnimatorSet once that set ends or is cancelled, so the
 * set holds no callbacks afterwards; start and repeat are ignored.
 */
package com.elnonix.manga.activities.community

import android.animation.Animator
import android.animation.AnimatorSet

class AnimatorCleanupListener(private val animatorSet: AnimatorSet): Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        animatorSet.removeAllListeners()
    }

    override fun onAnimationCancel(animation: Animator) {
        animatorSet.removeAllListeners()
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

}
