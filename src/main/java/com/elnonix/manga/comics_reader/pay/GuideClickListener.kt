/*
 * On image click, launches a coroutine in the popup's activity that shows the guide briefly, and
 * keeps that coroutine's Job in the shared guideDelay holder.
 */
package com.elnonix.manga.comics_reader.pay

import android.widget.ImageView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class GuideClickListener(private val guideDelay: Ref.ObjectRef<Job?>, private val popup: ComicsReaderSeaPayPopup) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        // Becomes null when the activity is gone; the stored Job is what HideGuideClickListener
        // cancels.
        guideDelay.element = popup.activityRef.get()?.launch {
            popup.showGuideBriefly(guideDelay)
        }
    }
}
