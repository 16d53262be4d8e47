/*
 * Shows the auto-unlock guide for five seconds, hides it, then clears the job holder that the
 * caller passed in.
 */
package com.elnonix.manga.comics_reader.pay

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun ComicsReaderPayPopup2.showGuideDelay(guideDelay: Ref.ObjectRef<Job?>) {
    binding.popupGuideAutoUnlock.visibility = View.VISIBLE
    // If the job is cancelled during this delay, the lines after it never run, so the guide stays
    // visible and the holder keeps its job.
    delay(5000)
    binding.popupGuideAutoUnlock.visibility = View.GONE
    guideDelay.element = null
}
