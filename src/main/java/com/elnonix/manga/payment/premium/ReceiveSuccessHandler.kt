/*
 * Handles a successful receive: hides progress, updates the premium count, posts the result on
 * DownloadEventBus, and, if a BaseActivity is attached, shows a ComicsDialog and logs the success
 * event.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive
import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.ComicsDialog
import com.elnonix.manga.view.DialogHelper
import unnamed.DownloadEventBus

fun PremiumFreeComicsMoreFragment.handleReceiveSuccess(
    result: ModelPremiumFreeComicsReceive
): BaseActivity? {
    hideProgress()
    ViewModelProvider(AppContext.storeOwner, ComicUtils.getInstance(BaseAppCompanion.getInstance()))
        .get(UserViewModel::class.java)
        .setLevelCount(result.premiumNum)

    // Posted before the activity check, so listeners get the result even when no activity is
    // attached.
    DownloadEventBus.post(result)

    return (this.activity as? BaseActivity)?.also { baseActivity ->
        val eventLog = EventLog(1, "2.21.2", baseActivity.preMdl, baseActivity.preMdlID, et = "p108=true|||p110=true")
        // The dialog's PremiumClickHandler receives the same eventLog instance that is logged
        // next.
        DialogHelper.show(ComicsDialog(baseActivity, PremiumClickHandler(baseActivity, eventLog, 4), result))
        SideWalkLog.logEvent(eventLog)
    }
}
