package unnamed

import android.animation.Animator

/** An animator listener whose callbacks do nothing unless overridden (the breathing start button overrides the repeat). */
open class BreathAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
