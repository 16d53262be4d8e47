/*
 * Waits 600 ms, sets isFirstLoad on the activity, then animates iconFourth's translationX over 300
 * ms with an accelerating interpolator.
 */
package com.elnonix.manga.task

import android.view.animation.AccelerateInterpolator
import kotlinx.coroutines.delay
import unnamed.AndroidViewUtils
import unnamed.ExploreLayoutBinding

internal class SetListenerSlideInA(
    private val taskAct: TaskAct
) {

    suspend fun run() {
        delay(600L)
        val act = taskAct
        // The flag is set before the animation starts, not when it finishes.
        act.isFirstLoad = true
        act.binding.iconFourth
            .animate()
            ?.translationX(AndroidViewUtils.dpToPx(taskAct, 0f).toFloat())
            ?.setDuration(300L)
            ?.setInterpolator(AccelerateInterpolator())
            ?.start()
    }
}
