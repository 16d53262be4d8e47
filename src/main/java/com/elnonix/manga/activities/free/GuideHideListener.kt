/*
 * Finishes the guide's exit once ivCard's slide-out ends: it hides the guide root and clears the
 * activity's guideBinding, after which hideGuide and destroy find no guide to act on.
 */
package com.elnonix.manga.activities.free

import android.animation.Animator
import android.view.View
import com.elnonix.manga.databinding.ViewGuideLimitFreeBinding

class GuideHideListener(
    private val binding: ViewGuideLimitFreeBinding,
    private val activity: LimitFreeActivity
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        binding.root.visibility = View.GONE
        activity.guideBinding = null
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
