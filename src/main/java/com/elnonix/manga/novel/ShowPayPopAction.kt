/*
 * Shows the chapter payment popup over the reader and logs that it appeared. It first closes the
 * chapter drawer and bars, returns early if the popup or limit dialog is already up or the chapter
 * has no detail, hides the settings and feedback panels, reuses or creates the popup, fills it
 * with chapter data, and anchors it to the bottom of the window.
 */
package com.elnonix.manga.novel

import android.view.Gravity
import android.view.View
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.util.EventParamHelper
import com.beldelio.eventlog.SideWalkLog
import reader.ChapterItem

internal class ShowPayPopAction(private val activity: NovelReaderActivity, private val item: ChapterItem) {

    fun invoke() {
        activity.closeChapterDrawer()
        activity.hideBars()
        // The drawer and bars close even when one of these early returns follows.
        if(activity.payPopup?.isShowing == true) return
        if (activity.limitDialog?.isShowing == true) return
        activity.setPagingEnabled(false)
        val detail = item.detail ?: return

        activity.settingsBinding?.root?.visibility = View.GONE
        activity.feedbackBinding?.root?.visibility = View.GONE
        // One popup instance is kept on the activity and reused; each call only refreshes its
        // dismiss listener and data.
        if (activity.payPopup == null) {
            activity.payPopup = NovelReaderPayPopup(activity)
        }
        activity.payPopup?.setOnDismissListener(PayPopupDismissListener(activity, item))
        activity.payPopup?.updateData(
            activity.novelId,
            detail,
            activity.readerViewModel.base?.isAutoPay ?: false,
            activity.darkMode
        )
        activity.payPopup?.showAtLocation(
            activity.window.decorView,
            Gravity.BOTTOM,
            0,
            0
        )

        // Event info joins the novel id and name, then appends the chapter's extra info after a
        // triple-pipe separator under key p114.
        SideWalkLog.logEvent(
            EventLog(
                4,
                eventKey = "2.86.9",
                pageSource = activity.fromPage,
                fromBlock = activity.fromBlock,
                eventInfo = "${EventParamHelper.joinParams(activity.novelId.toString(), activity.readerViewModel.base?.novelName)}|||p114=${item.extraInfo}"
            )
        )
    }
}
