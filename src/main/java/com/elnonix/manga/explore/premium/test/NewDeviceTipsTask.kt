package com.elnonix.manga.explore.premium.test

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppPrefs

/**
 * Shows or hides the channel's bottom invite tips after a new-device change, by the rule the
 * premium observer uses: only non-Premium users on a new device who have not closed the tips see
 * them, and their exposure is logged when they turn visible.
 */
internal class NewDeviceTipsTask(
    private val fragment: PremiumChannelFragment,
    private val isNewDevice: Boolean
) : Runnable {
    override fun run() {
        val tips = fragment.binding?.clInviteTips ?: return
        val userVm = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class]
        val premium = (userVm.coinInfo.value?.coinType ?: 0) > 0
        if (!premium && isNewDevice && AppPrefs.showPremiumPageBottomTips) {
            if (tips.visibility != View.VISIBLE) {
                SideWalkLog.logEvent(EventLog(3, "2.99.10"))
            }
            tips.visibility = View.VISIBLE
        } else {
            tips.visibility = View.GONE
        }
    }
}
