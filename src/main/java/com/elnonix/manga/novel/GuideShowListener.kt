/*
 * Shows the auto-unlock guide in a coroutine launched on the popup's activity and stores that job
 * in guideDelay, where GuideHideListener can cancel it to hide the guide early.
 */
package com.elnonix.manga.novel

import android.view.View
import android.widget.ImageView
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class GuideShowListener(
    private val guideDelay: Ref.ObjectRef<Job?>,
    private val popup: NovelReaderPayPopup
) : Function1<ImageView, Unit> {
    override fun invoke(window: ImageView) {
        // guide
        guideDelay.element = popup.activityRef.get()?.launch(EmptyCoroutineContext) {
            popup.binding.popupGuideAutoUnlock.visibility = View.VISIBLE
            popup.binding.bgGuideAutoUnlock.visibility = View.VISIBLE
            // auto hide after 5 second
            delay(5000)
            popup.binding.popupGuideAutoUnlock.visibility = View.GONE
            popup.binding.bgGuideAutoUnlock.visibility = View.GONE
            // Cleared once the guide hides itself, so guideDelay holds a job only while the hide
            // is still pending.
            guideDelay.element = null
        }
    }
}
