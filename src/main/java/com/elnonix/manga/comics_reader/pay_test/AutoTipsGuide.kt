/*
 * Shows the auto-unlock tip text and icon, waits five seconds, then hides both and clears the
 * shared job holder.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun autoTipsGuide(popup: TestComicsReaderPayPopup, guideDelay: Ref.ObjectRef<Job?>) {
    popup.binding.tvAutoTips.visibility = View.VISIBLE
    popup.binding.ivAutoTips.visibility = View.VISIBLE
    // If the job is cancelled during this suspension, the lines below never run, so the tips stay
    // visible and the holder keeps its job.
    delay(5000)
    popup.binding.tvAutoTips.visibility = View.GONE
    popup.binding.ivAutoTips.visibility = View.GONE
    guideDelay.element = null
}
