/*
 * Shows the guide tip and mask for 5000 ms, then hides them and clears the guideDelay holder.
 */
package com.elnonix.manga.comics_reader.pay

import android.view.View
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun ComicsReaderSeaPayPopup.showGuideBriefly(guideDelay: Ref.ObjectRef<Job?>) {
    binding.guideTip.visibility = View.VISIBLE
    binding.guideMask.visibility = View.VISIBLE
    // If HideGuideClickListener cancels the job during this delay, the function ends here and the
    // lines below do not run.
    delay(5000)
    binding.guideTip.visibility = View.GONE
    binding.guideMask.visibility = View.GONE
    guideDelay.element = null
}
