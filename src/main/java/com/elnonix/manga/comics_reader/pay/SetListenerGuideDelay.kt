/*
 * Shows the pay popup's guide layout and indicator, waits, then hides them. At the end it clears
 * the job reference the caller passed in, so a null element means no guide timer is pending.
 */
package com.elnonix.manga.comics_reader.pay

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

// Shows the guide for five seconds, then hides it again
suspend fun ComicsReaderPayPopup.setListenerGuideDelay(
    guideDelay: Ref.ObjectRef<Job?>
) {
    binding.guideLayout.visibility = View.VISIBLE
    binding.guideIndicator.visibility = View.VISIBLE
    // If the coroutine is cancelled during this delay, delay throws and the lines below never run,
    // leaving both views visible and the reference still set.
    delay(5000)
    binding.guideLayout.visibility = View.GONE
    binding.guideIndicator.visibility = View.GONE
    guideDelay.element = null
}
