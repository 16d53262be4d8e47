/*
 * Holds a looping guide animation still for two seconds at each repeat, then resumes it from a
 * coroutine on the main thread; the other callbacks do nothing.
 */
package com.elnonix.manga.novel

import android.animation.Animator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

internal class GuideAnimatorListener(private val activity: NovelReaderActivity) :
    Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
        // Pausing here and resuming after the delay turns each cycle into play, then rest.
        animation.pause()
        activity.launch(Dispatchers.Main) {
            delay(2 * 1000)
            animation.resume()
        }
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
