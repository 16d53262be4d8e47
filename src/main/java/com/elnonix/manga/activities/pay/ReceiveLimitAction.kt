/*
 * Posted for a 1117 reply, it hides progress and writes the returned premium count into the
 * app-wide UserViewModel. A still-premium user then gets adapter.receiveLimit(); anyone else sees
 * the server message or a network-error fallback.
 */
package com.elnonix.manga.activities.pay

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import unnamed.ToastUtils
import lib.manga.app.model.premium.ReceiveResult

class ReceiveLimitAction(
    private val activity: PremiumActivity,
    private val result: ReceiveResult,
    private val adapter: PremiumFreeComicsAdapter
) : () -> Unit {
    override fun invoke() {
        activity.hideProgress()
        ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
            .updatePremiumNum(result.premiumNum)
        // The premium check runs after the count update, so it reads the new value.
        if (ViewModelProvider(
                AppContext.appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java).isPremium()
        ) {
            adapter.receiveLimit()
        } else {
            ToastUtils.show(result.message ?: activity.getString(R.string.error_load_data_network))
        }
    }
}
