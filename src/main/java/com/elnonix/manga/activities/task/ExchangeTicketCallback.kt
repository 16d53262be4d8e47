/*
 * Confirm handler that does the same as DailyTicketCallback. Cancelling does nothing. Confirming
 * builds one event from the activity's preMdl and preMdlID, then opens TicketFragmentActivity with
 * it.
 */
package com.elnonix.manga.activities.task

import com.elnonix.manga.view.DialogHelper

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.wallet.ticket.fragment.TicketFragmentActivity
import com.beldelio.eventlog.SideWalkLog

class ExchangeTicketCallback(private val activity: DailyTaskActivity) :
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
        // The ticket screen starts before the event is logged, using that event's mdl and et.
        TicketFragmentActivity.start(
            activity,
            ticketEl.mdl,
            ticketEl.et,
            9
        )
        SideWalkLog.logEvent(ticketEl)
    }
}
