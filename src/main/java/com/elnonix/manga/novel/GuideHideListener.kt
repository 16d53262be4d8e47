/*
 * Hides the auto-unlock guide at once: it cancels the pending auto-hide job that it shares with
 * GuideShowListener through guideDelay, clears that reference and hides both guide views.
 */
package com.elnonix.manga.novel

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class GuideHideListener(
    private val guideDelay: Ref.ObjectRef<Job?>,
    private val popup: NovelReaderPayPopup
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // guide
        guideDelay.element?.cancel(null)
        guideDelay.element = null
        popup.binding.popupGuideAutoUnlock.visibility = View.GONE
        popup.binding.bgGuideAutoUnlock.visibility = View.GONE
    }
}
