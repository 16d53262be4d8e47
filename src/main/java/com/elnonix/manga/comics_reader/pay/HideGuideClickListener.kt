/*
 * Hides the guide tip and mask at once, cancelling any pending showGuideBriefly job shared through
 * guideDelay.
 */
package com.elnonix.manga.comics_reader.pay

import android.view.View
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

class HideGuideClickListener(private val guideDelay: Ref.ObjectRef<Job?>, private val popup: ComicsReaderSeaPayPopup) : (View) -> Unit {
    override fun invoke(it: View) {
        guideDelay.element?.cancel()
        // Clearing the holder marks that no guide job is pending any longer.
        guideDelay.element = null
        popup.binding.guideTip.visibility = View.GONE
        popup.binding.guideMask.visibility = View.GONE
    }
}
