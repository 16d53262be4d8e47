/*
 * Defines a transition that records no start or end values and leaves animator creation entirely
 * to the base Transition.
 */
package com.elnonix.manga.activities

import android.animation.Animator
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues

class SplashTransition : Transition() {
    override fun captureEndValues(transitionValues: TransitionValues) {
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
    }

    /**
     * Passes the scene root and both value sets unchanged to Transition.
     */
    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        return super.createAnimator(sceneRoot, startValues, endValues)
    }
}
