/*
 * Applies a receive response in order: hides progress, stores the returned premium count in
 * UserViewModel, then either marks the adapter as received or shows a toast, and finally logs an
 * event through the host activity.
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
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.PremiumStringRes

fun PremiumFreeComicsMoreFragment.handleReceiveResult(
    result: ModelPremiumFreeComicsReceive
): BaseActivity? {
    hideProgress()
    // The view model is scoped to AppContext.storeOwner, not to this fragment, so the count lives
    // outside the fragment's lifecycle.
    ViewModelProvider(AppContext.storeOwner, ComicUtils.getInstance(BaseAppCompanion.getInstance()))
        .get(UserViewModel::class.java)
        .setLevelCount(result.premiumNum)

    ViewUtils.getViewModel(AppContext.storeOwner, ComicUtils.getInstance(BaseAppCompanion.getInstance()), 0, UserViewModel::class.java).apply {
        // When not premium, the server's msg is shown, or the network error string if msg is null.
        if (isPremium()) {
            adapter.isReceived = true
            // Rebinds from position 1 onward, passing "receive" as the payload for partial
            // binding.
            adapter.notifyItemRangeChanged(1, adapter.items.size, "receive")
        } else {
            ToastUtils.show(result.msg ?: getString(PremiumStringRes.error_load_data_network))
        }
    }
    return (this.activity as? BaseActivity)?.also { baseActivity ->
        SideWalkLog.logEvent(EventLog(1, "2.21.2", baseActivity.preMdl, baseActivity.preMdlID, et = "p108=false|||p110=true"))
    }
}
