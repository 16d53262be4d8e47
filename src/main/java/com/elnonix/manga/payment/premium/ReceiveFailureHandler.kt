/*
 * Hides progress, runs the fragment's failure callback, then logs an event through the host
 * BaseActivity if one is attached.
 */
package com.elnonix.manga.payment.premium

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity

fun PremiumFreeComicsMoreFragment.handleReceiveFailure(): BaseActivity? {
    hideProgress()
    onReceiveFailed()
    return (this.activity as? BaseActivity)?.also { baseActivity ->
        SideWalkLog.logEvent(EventLog(1, "2.21.2", baseActivity.preMdl, baseActivity.preMdlID, et = "p108=false|||p110=true"))
    }
}
