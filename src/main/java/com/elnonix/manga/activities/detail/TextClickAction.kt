/*
 * Click action for a detail-screen text view. A missing detail info or type 0 requests a short URL
 * for the selected book, and any other type opens the info's URL as a link.
 */
package com.elnonix.manga.activities.detail

import android.widget.TextView
import app.manga.core.base.share.DetailInfo
import com.elnonix.manga.util.JumpHelper as ContentNavigator

class TextClickAction(
    private val detailInfo: DetailInfo?,
    private val activity: ComicsMultiDetailActivity
) : Function1<TextView, Unit> {

    override fun invoke(it: TextView) {
        if ((detailInfo?.type
                ?: 0) == 0
        ) {
            // With no selected book or manga id, nothing happens and no progress is shown.
            activity.currentSelectBook?.mangaId?.let { id ->
                activity.showProgress()
                activity.vm?.getShortUrl(id)
            }
        } else {
            ContentNavigator.openLink(activity, detailInfo?.type ?: 0, detailInfo?.url ?: "")
        }
    }
}
