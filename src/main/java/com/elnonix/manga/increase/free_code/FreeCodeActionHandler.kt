/*
 * Routes clicks and results from the free code screens through one Function1, where type fixes how
 * target and arg are cast; a mismatched pair throws ClassCastException at the cast. The detail
 * path asks the view model to toggle the favorite for the loaded code. The record path turns an
 * exchange ResultInfo into a toast, a success dialog or a launched coroutine. The dialog path logs
 * an event, launches follow-up work on the hosting activity and dismisses the dialog.
 */
package com.elnonix.manga.increase.free_code

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseActivity
import kotlinx.coroutines.CoroutineScope
import com.elnonix.manga.increase.free_code.FreeCodeSuccessDialog
import kotlinx.coroutines.Dispatchers
import unnamed.ResultInfo
import unnamed.ToastUtils
import unnamed.UiUtils

/**
 * Shared callback of the free code screens. [type] 0 handles the favorite button of
 * [FreeCodeDetailAct], 1 the exchange result in [FreeCodeRecordAct], any other value
 * the confirm button of [FreeCodeSuccessDialog].
 */
class FreeCodeActionHandler(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                val act = target as FreeCodeDetailAct
                arg as CustomTextView
                act.showProgress()
                SideWalkLog.logEvent(EventLog(1, "2.94.2", act.preMdl, act.preMdlID))
                // When codeResult holds no result, or one with null data, toFavorite is not
                // called.
                val result = act.viewModel.codeResult.value as ResultInfo<*>?
                if (result != null) {
                    val code = result.data as ModelCode?
                    if (code != null) {
                        val viewModel = act.viewModel
                        // With no adapter attached, a new empty list is passed in its place.
                        viewModel.toFavorite(code, act.adapter?.list ?: ArrayList(), act.preMdl, act.preMdlID)
                    }
                }
            }
            1 -> {
                val act = target as FreeCodeRecordAct
                val result = arg as ResultInfo<*>
                act.hideProgress()
                if (result.isSuccess()) {
                    val code = result.data as ModelCode?
                    if (code != null) {
                        // A null list counts as size 0, so zero or one detail shows the success
                        // dialog directly, and only two or more details launch the coroutine on
                        // the main dispatcher.
                        if ((code.list?.size ?: 0) > 1) {
                            act.launch(
                                MainDispatcherHolder.dispatcher,
                                `FreeCodeRecordAct$initData$2$1$1`(act, code, null) as suspend CoroutineScope.() -> Unit
                            )
                        } else {
                            UiUtils.showDialog(FreeCodeSuccessDialog(act, code, false, act.preMdl, act.preMdlID))
                        }
                    }
                } else {
                    ToastUtils.show(result.msg)
                }
            }
            else -> {
                val dialog = target as FreeCodeSuccessDialog
                arg as CustomTextView
                val fromExchange = dialog.fromExchange
                val activityRef = dialog.activityRef
                val code = dialog.code
                val preMdl = dialog.preMdl
                val preMdlID = dialog.preMdlID
                // The exchange path tags its event with the exchange code, id and channel id
                // joined by |||; the other path logs a plain event.
                val log = if (fromExchange) {
                    EventLog(
                        1, "2.92.5", preMdl, preMdlID,
                        et = "p644=${code.exchangeCode}|||p646=${code.id}|||p648=${code.channelId}"
                    )
                } else {
                    EventLog(1, "2.93.2", preMdl, preMdlID)
                }
                val list = code.list
                // Exactly one detail launches work for that detail on the main dispatcher; this is
                // skipped when activityRef no longer yields an activity.
                if (list != null && list.size == 1) {
                    val detail = code.list?.get(0)
                    val activity = activityRef.get() as BaseActivity?
                    if (activity != null) {
                        activity.launch(
                            MainDispatcherHolder.dispatcher,
                            `FreeCodeSuccessDialog$onCreate$1$2$1$1`(detail, activity, log, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                } else {
                    // Any other list size, null included, hands the whole dialog to the launched
                    // block, using launch's default dispatcher.
                    val activity = activityRef.get() as BaseActivity?
                    activity?.launch(
                        block = `FreeCodeSuccessDialog$onCreate$1$2$2`(dialog, log, null) as suspend CoroutineScope.() -> Unit
                    )
                }
                // Logging and dismissal run on every path of this branch, after the launch call
                // returns, even when no activity was found.
                SideWalkLog.logEvent(log)
                UiUtils.dismissDialog(dialog)
            }
        }
    }
}
