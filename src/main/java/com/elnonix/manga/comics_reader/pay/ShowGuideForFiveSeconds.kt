/*
 * Shows the guide view for five seconds, then hides it and clears the caller's job reference.
 */
package com.elnonix.manga.comics_reader.pay

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

private suspend fun ComicsReaderPayPopup3.showGuideForFiveSeconds(guideDelay: Ref.ObjectRef<Job?>) {
    binding.guide.visibility = View.VISIBLE
    delay(5000)
    binding.guide.visibility = View.GONE
    // If the coroutine is cancelled during delay, this line and the hide above never run.
    guideDelay.element = null
}
