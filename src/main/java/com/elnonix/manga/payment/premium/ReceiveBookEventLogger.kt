/*
 * Logs an analytics event for a received premium free comic, but only when the fragment's activity
 * is a BaseActivity, and returns that activity or null.
 */
package com.elnonix.manga.payment.premium

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.fragments.pay.PremiumFreeComicsMoreFragment
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive

fun PremiumFreeComicsMoreFragment.logReceiveBookEvent(receiveBook: ModelPremiumFreeComicsReceive): BaseActivity<*>? {
    val activity = this.activity as? BaseActivity<*>
    activity?.let {
        // The et payload joins the book id and name with "|||" separators, after the preceding
        // module fields.
        val eventLog = EventLog(2, "2.68.21", it.preMdl, it.preMdlID,
            et = "p14=${receiveBook.id}|||p16=${receiveBook.name}|||p82=book|||p433=1|||p435=常规")
        SideWalkLog.logEvent(eventLog)
    }
    return activity
}
