package com.elnonix.manga.comics_reader.retention

import android.view.ViewTreeObserver
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import java.lang.ref.WeakReference

/** Keeps the retention popup as tall as the reader's page list while the window lays out again. */
class RecommendLayoutListener(popup: RecommendPopup, activity: ComicsReaderActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {

    private val popupRef = WeakReference(popup)
    private val activityRef = WeakReference(activity)

    override fun onGlobalLayout() {
        val popup = popupRef.get() ?: return
        val activity = activityRef.get() ?: return
        if (popup.isShowing) {
            popup.update(-1, activity.binding.rvContent.height)
        }
    }
}
