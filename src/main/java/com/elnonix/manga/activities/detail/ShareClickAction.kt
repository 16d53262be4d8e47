/*
 * Handles a tap on the share view. A null share info or type 0 shows progress and asks the view
 * model for the current manga's short URL. Any other type passes the type and link to the
 * navigator.
 */
package com.elnonix.manga.activities.detail

import android.widget.TextView
import app.manga.common.base.share.ShareInfo
import com.elnonix.manga.util.JumpHelper as ContentNavigator
import com.elnonix.manga.detail.DetailActivity

class ShareClickAction(
    private val shareInfo: ShareInfo?,
    private val activity: DetailActivity
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        if ((shareInfo?.type ?: 0) == 0) {
            activity.showProgress()
            activity.vm?.getShortUrl(activity.getMangaID())
        } else {
            ContentNavigator.navigate(activity, shareInfo?.type ?: 0, shareInfo?.link ?: "")
        }
    }
}
