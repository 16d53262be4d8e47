/*
 * Watches scrolling of a pinned-header list. Once the header at position 1 has moved left past the
 * threshold, it logs an event. If the presenter already holds a ticket list, it also logs a second
 * event and shows the ticket dialog, whose confirm opens the ticket screen.
 */
package com.elnonix.manga.activities.task

import com.elnonix.manga.view.DialogHelper

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.view.pinnedheader.PinnedHeaderRecyclerView
import com.beldelio.eventlog.SideWalkLog

class ScrollExposureListener(
    private val threshold: Int,
    private val activity: DailyTaskActivity
) : PinnedHeaderRecyclerView.OnPinnedScrollListener {
    override fun onScroll(headerPosition: Int, offsetLeft: Int, offsetTop: Int) {
        // This check runs on every scroll callback. For example, with threshold 50, every callback
        // reporting offsetLeft 51 or more repeats the logging.
        if (headerPosition == 1 && offsetLeft > threshold) {
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.12.6",
                    activity.preMdl,
                    activity.preMdlID
                )
            )
            // Without a loaded ticket list, only the first event is logged and no dialog is shown.
            activity.presenter.ticketList?.let {
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        "2.12.7",
                        activity.preMdl,
                        activity.preMdlID
                    )
                )
                DialogHelper.showTicketDialog(
                    activity,
                    it,
                    DailyTicketCallback(activity)
                ).let { dialog ->
                    try {
                        // The isShowing check avoids re-showing a visible dialog. An exception
                        // from isShowing or show() is swallowed, so the scroll callback returns
                        // normally.
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
