/*
 * Applies a first-page result: it replaces the adapter's items, using load mode 1 when more pages
 * exist and 0 otherwise, and logs an event only when opened from premium.
 */
package com.elnonix.manga.payment.premium

import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.pay.ModelPremiumAdvance

internal fun PremiumAdvanceMoreActivity.showLoadSuccess(hasMore: Boolean, result: List<ModelPremiumAdvance>) {
    skeleton?.hide()
    binding.srlContainer.finishRefresh()
    if (isFromPremium) {
        SideWalkLog.logEvent(EventLog(2, "2.102", preMdl, preMdlID))
    }
    adapter.setLoadMode(if (hasMore) 1 else 0)
    adapter.setData(result)
    emptyView?.root?.visibility = View.GONE
}
