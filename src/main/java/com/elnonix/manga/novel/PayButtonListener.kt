/*
 * Handles the pay button of the novel pay popup by checking the balance for the selected unlock
 * type before paying. If coins (type 1) fall short of the chapter's gift-goods price, it opens the
 * task screen. If gems (type 2) fall short of the goods price, it opens recharge for a logged-in
 * user and login otherwise. An event is logged in both cases. Only when the balance covers the
 * price, or the type is neither 1 nor 2, does it call pay on the popup.
 */
package com.elnonix.manga.novel

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import unnamed.AppViewModels
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.util.PriceFormatter
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.RechargeActivity
import com.elnonix.manga.task.TaskAct
import com.beldelio.eventlog.SideWalkLog

class PayButtonListener(
    private val popup: NovelReaderPayPopup
) : Function1<CustomTextView, Unit> {
    override fun invoke(button: CustomTextView) {
        with(popup) {
            // A null chapter counts as price 0, so with a non-negative balance this check fails
            // and pay runs; with 30 coins against a price of 50, the task screen opens instead.
            if (unlockType == 1
                && AppConstants.getCoinBalance() < (chapter?.priceGiftGoods ?: 0f)
            ) {
                activityRef.get()?.let {
                    isLoaded = true
                    val eventLog =
                        EventLog(
                            event = 1,
                            mdl = "2.86.13",
                            mdl_pre = it.preMdl,
                            et_pre = it.preMdlID,
                            p = "${EventParamHelper.novelParams(novelId.toString(), it.novelName)}|||p108=false|||p60=Coin|||p62=${
                                PriceFormatter.formatPrice(
                                    chapter?.priceGoods ?: 0f
                                )
                            }"
                        )
                    // Passes the event's mdl and et to the task screen, as the recharge and login
                    // branches also do.
                    TaskAct.openTasks(
                        it,
                        eventLog.mdl,
                        eventLog.et
                    )
                    SideWalkLog.logEvent(eventLog)
                }
                // Returns even when the activity is gone, so a balance that falls short never
                // reaches pay.
                return
            } else if (unlockType == 2
                && AppConstants.getGemBalance() < (chapter?.priceGoods ?: 0f)
            ) {
                // go to recharge, or log in first
                activityRef.get()?.let {
                    val eventLog =
                        EventLog(
                            event = 1,
                            mdl = "2.86.13",
                            mdl_pre = it.preMdl,
                            et_pre = it.preMdlID,
                            p = "${EventParamHelper.novelParams(novelId.toString(), it.novelName)}|||p108=false|||p60=Gems|||p62=${
                                PriceFormatter.formatPrice(
                                    chapter?.priceGoods ?: 0f
                                )
                            }"
                        )
                    // Login state comes from the UserViewModel kept in AppViewModels.store, so
                    // this reads the same instance as anything else using that store.
                    if (ViewModelProvider(
                            AppViewModels.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        )[UserViewModel::class].isLogin()
                    ) {
                        RechargeActivity.start(
                            it,
                            2,
                            eventLog.mdl,
                            eventLog.et
                        )
                    } else {
                        LoginActivity.start(
                            it,
                            mdl = eventLog.mdl,
                            et = eventLog.et
                        )
                    }
                    SideWalkLog.logEvent(eventLog)
                }
                return
            }
            pay(unlockType)
        }
    }
}
