package com.elnonix.manga.comics_reader

import android.view.ViewTreeObserver
import android.widget.PopupWindow
import java.lang.ref.WeakReference

/**
 * Keeps the recommendation popup as tall as the reader's page list while the window lays out
 * again (the popup's width stays as it is).
 */
class AdRecommendLayoutListener(popup: PopupWindow, activity: ComicsReaderActivity) :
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
