package com.elnonix.manga.novel

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import unnamed.AppViewModels
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.util.PriceFormatter
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.novel.ModelChapterPayResult
import json.JsonHelper
import com.beldelio.eventlog.SideWalkLog

class NovelReaderPayPopup {

    /**
     * Subclassing keeps ModelChapterPayResult as a concrete type argument that JsonHelper can read
     * at runtime.
     */
    private class PayResultTypeToken : JsonHelper.TypeReference<ModelChapterPayResult>()

    private class PayFailureDialogListener(private val host: NovelReaderPayPopup) : CustomDialog.OnActionListener {
        override fun onConfirm() {
            // Confirming retries the payment through pay with argument 5. Cancelling does nothing.
            host.pay(5)
        }

        override fun cancel() {}
    }

    /**
     * Only an ad unlock gets the retry dialog. Every failure re-enables the pay button, shows msg
     * as a toast and closes any open progress dialog.
     */
    private fun NovelReaderPayPopup.showPayFailure(msg: String) {
        activityRef.get()?.let { activity ->
            if (isAdUnlock) {
                val dialog = CustomDialog.buildDialog(
                    activity, "",
                    activity.getString(R.string.novel_chapter_unlock_ad_failed_msg),
                    activity.getString(R.string.chapter_failed_msg_3),
                    activity.getString(R.string.cancel),
                    PayFailureDialogListener(this),
                    false
                )
                ClickUtil.showDialog(dialog)
            }

            binding.btnPay.isEnabled = true
            ToastHelper.showText(msg)

            if (progressDialog?.isShowing == true) {
                progressDialog?.let { ClickUtil.dismissDialog(it) }
            }
        }
    }

    private suspend fun NovelReaderPayPopup.reportPaySuccessEvent(activity: NovelReaderActivity, type: Int, price: Float) {
        // A null count from the query is treated as 0 before it goes into p352.
        val recordCount = AppDatabase.instance.bookmarkDao().queryCount(
            eventName = "2.86.15",
            eventValue = 0
        ) ?: 0

        // p60 is "Coin" only when type is 1; any other type is logged as "Gems".
        SideWalkLog.logEvent(
            EventLog(
                2, "2.86.15",
                activity.pageName, activity.pageSource,
                params = EventParamHelper.buildContentParams(
                    contentID = novelId.toString(),
                    contentType = activity.novelName
                ) + "|||p60=${
                    if (type == 1) {
                        "Coin"
                    } else {
                        "Gems"
                    }
                }" + "|||p62=${PriceFormatter.formatPrice(price)}" + "|||p352=${
                    EventParamHelper.countParam(recordCount, 0)
                }"
            )
        )
    }

    private suspend fun NovelReaderPayPopup.onPayResult(
        result: ModelChapterPayResult,
        unlockType: Int,
        price: Float,
        isAutoPay: Boolean,
        onFailure: suspend (Int, String, Boolean) -> Unit
    ) {
        // The result can arrive after the activity is gone or the popup is closed. In that case
        // nothing is shown or logged.
        val activity = activityRef.get()?:return
        if (!isShowing()) return

        // An invalid result goes to the activity, and the button and progress dialog stay as they
        // are.
        if (!result.isValid) {
            activity.handleInvalidResult(true)
        } else {
            // Once the result is valid, the button is re-enabled and the progress dialog closed
            // before any code is handled.
            binding.btnPay.isEnabled = true
            if (progressDialog?.isShowing == true) {
                progressDialog?.let { ClickUtil.dismissDialog(it) }
            }

            // Any code other than 1000 logs the unlock event with p108=false. The failure is then
            // handled by the code branches below.
            if (result.code != 1000) {
                if (isAdUnlock) {
                    SideWalkLog.logEvent(
                        EventLog(
                            1, "2.86.12",
                            activity.pageName, activity.pageSource,
                            params = EventParamHelper.buildContentParams(
                                contentID = novelId.toString(),
                                contentType = activity.novelName
                            ) + "|||p108=false"
                        )
                    )
                } else {
                    SideWalkLog.logEvent(
                        EventLog(
                            1, "2.86.13",
                            activity.pageName, activity.pageSource,
                            params = EventParamHelper.buildContentParams(
                                contentID = novelId.toString(),
                                contentType = activity.novelName
                            ) + "|||p108=false" + "|||p60=${
                                if (unlockType == 1) "Coin" else "Gems"
                            }" + "|||p62=${PriceFormatter.formatPrice(price)}"
                        )
                    )
                }
            }

            when (result.code) {
                1000 -> {
                    // The balance goes to the UserViewModel in the app-wide store, so every screen
                    // observing it sees the new value.
                    ViewModelProvider(
                        AppViewModels.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                    )[UserViewModel::class].updateBalance(result.balance, result.giftBalance)
                    if (isAdUnlock) {
                        SideWalkLog.logEvent(
                            EventLog(
                                1, "2.86.12",
                                activity.pageName, activity.pageSource,
                                params = EventParamHelper.buildContentParams(
                                    contentID = novelId.toString(),
                                    contentType = activity.novelName
                                ) + "|||p108=${true}"
                            )
                        )

                        // one ad unlock used up: store the remaining count and the time of this unlock
                        val remainingCount = AppConstants.novelAdUnlockCount - 1
                        // The count is written to preferences and to the in-memory field, so reads
                        // later in this session match the stored value.
                        AppConstants.editor.putInt("novel_chapter_ad_unlock_count", remainingCount)
                        AppConstants.novelAdUnlockCount = remainingCount
                        val currentTime = System.currentTimeMillis()
                        AppConstants.editor.putLong("last_novel_chapter_ad_unlock_time", currentTime)
                        AppConstants.lastNovelAdUnlockTime = currentTime
                    } else {
                        SideWalkLog.logEvent(
                            EventLog(
                                1, "2.86.13",
                                activity.pageName, activity.pageSource,
                                params = EventParamHelper.buildContentParams(
                                    contentID = novelId.toString(),
                                    contentType = activity.novelName
                                ) + "|||p108=${true}" + "|||p60=${
                                    if (unlockType == 1) "Coin" else "Gems"
                                }" + "|||p62=${PriceFormatter.formatPrice(price)}"
                            )
                        )
                    }
                    // The report runs in its own task because it awaits a database count. If the
                    // activity is gone, it is skipped.
                    activityRef.get()?.launchTask { reportPaySuccessEvent(activity, unlockType, price) }

                    if (isAdUnlock) {
                        ToastHelper.showText(
                            BaseApp.instance().getString(R.string.novel_ad_unlock_toast)
                        )
                    } else {
                        // The plural form is chosen from the truncated price, e.g. 2.5 gems uses
                        // quantity 2. Gems keep decimals; coins use formatAmount. An unknown
                        // priceType shows the bare amount.
                        val currencyStr = if (result.priceType == 1) {
                            BaseApp.instance().resources.getQuantityString(
                                R.plurals.coins,
                                result.price.toInt(),
                                PriceFormatter.formatAmount(result.price)
                            )
                        } else if (result.priceType == 2) {
                            BaseApp.instance().resources.getQuantityString(
                                R.plurals.gems,
                                result.price.toInt(),
                                PriceFormatter.formatDecimal(result.price, false)
                            )
                        } else {
                            PriceFormatter.formatAmount(result.price)
                        }
                        ToastHelper.showText(
                            BaseApp.instance().getString(R.string.spend_succeed_toast, currencyStr)
                        )
                    }

                    // The popup closes only on code 1000. Other codes leave it open.
                    ClickUtil.dismissPopup(this)
                }

                1203 -> {
                    when (result.priceType) {
                        // The price from the result replaces the chapter's price, so refreshPrice
                        // shows it next to the updated balance.
                        1 -> chapter?.setCoinPrice(result.price)
                        2 -> chapter?.setGemPrice(result.price)
                    }

                    refreshPrice()
                    refreshBalance()
                    val dialog = CustomDialog.buildDialog(
                        activity,
                        null,
                        activity.getString(R.string.not_sufficient_fund),
                        activity.getString(R.string.spend_failed_msg),
                        null, null, true
                    )
                    ClickUtil.showDialog(dialog)
                }

                1200 -> {
                    // The chapter content comes back in the result. onSuccess runs only when a
                    // chapter is set.
                    chapter?.setContent(result.content)
                    chapter?.let {
                        onSuccess(
                            novelId,
                            it,
                            isAutoPay,
                            refresh = needRefresh
                        )
                    }
                }

                1201 -> {
                    if (unlockType == 1) {
                        ToastHelper.showRes(R.string.novel_tip_coin)
                    } else {
                        ToastHelper.showRes(R.string.novel_tip_gem)
                    }
                    ViewModelProvider(
                        AppViewModels.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                    )[UserViewModel::class].updateBalance(result.balance, result.giftBalance)
                }

                else -> {
                    // A null server message falls back to the generic connection failure text.
                    val errorMsg =
                        result.msg ?: activity.getString(R.string.connection_fail_msg2)
                    onFailure(result.code, errorMsg, false)
                }
            }
        }
    }
}
