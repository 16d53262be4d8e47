package com.elnonix.manga.comics_reader.retention

import android.view.View
import com.elnonix.manga.comics_reader.logSetListenerEvent

/** The close button: logs the popup's close (2.8.155) and dismisses it. */
class RecommendCloseListener(private val popup: RecommendPopup) : (View) -> Unit {
    override fun invoke(view: View) {
        popup.activityRef.get()?.let { activity -> activity.launch { logSetListenerEvent(activity) } }
        popup.dismiss()
    }
}
