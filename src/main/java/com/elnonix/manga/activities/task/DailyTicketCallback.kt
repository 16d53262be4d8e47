/*
 * Confirm handler for a ticket dialog. Cancelling does nothing. Confirming builds one event from
 * the activity's preMdl and preMdlID, then opens TicketFragmentActivity with it.
 */
package com.elnonix.manga.activities.task

import com.elnonix.manga.view.DialogHelper

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.wallet.ticket.fragment.TicketFragmentActivity
import com.beldelio.eventlog.SideWalkLog

class DailyTicketCallback(private val activity: DailyTaskActivity) :
    DialogHelper.ConfirmListener {
    override fun cancel() { }

    override fun onConfirm() {
        val ticketEl =
            EventLog(
                1,
                "2.12.8",
                activity.preMdl,
                activity.preMdlID
            )
        // The same event's mdl and et fields are forwarded, so the ticket screen and the logged
        // event carry matching values.
        TicketFragmentActivity.start(
            activity,
            ticketEl.mdl,
            ticketEl.et,
            9
        )
        SideWalkLog.logEvent(ticketEl)
    }
}
