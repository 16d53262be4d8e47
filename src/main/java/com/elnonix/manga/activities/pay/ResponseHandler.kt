/*
 * Handles the reply to a free-comic request. It parses the body as ReceiveResult, picks a UI
 * action by result code, posts that action to the activity's UI thread and logs one event per
 * outcome. Every branch logs the same content except p108, which is true only for codes 1000 and
 * 1102. Unlisted codes and request failures both end in onFailure.
 */
package com.elnonix.manga.activities.pay

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import com.elnonix.manga.libbase.http.HttpRequest
import ua.GsonHolder
import lib.manga.app.model.premium.FreeComicItem
import lib.manga.app.model.premium.ReceiveResult
import com.beldelio.eventlog.SideWalkLog

class ResponseHandler(
    private val activity: PremiumActivity,
    private val eventName: String,
    private val comic: FreeComicItem,
    private val adapter: PremiumFreeComicsAdapter
) : HttpRequest.ApiCallback() {
    /**
     * Shows msg through a posted toast action whatever showToast is, and logs the attempt with
     * p108=false.
     */
    override fun onFailure(code: Int, msg: String, showToast: Boolean) {
        activity.postOnUiThread(ShowFreeComicErrorToastAction(activity, msg))
        SideWalkLog.logEvent(
            EventLog(
                1,
                eventName,
                activity.preMdl,
                activity.preMdlID,
                content = "p14=${comic.comicId}|||p16=${comic.title}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p108=false"
            )
        )
    }

    override fun onSuccess(response: String) {
        val result =
            GsonHolder.gson.fromJson<ReceiveResult>(response, FreeComicResponseType().type)
        when (result.code) {
            // Both codes take the same unlock path through FreeComicUnlockAction.
            1000, 1102 -> {
                activity.postOnUiThread(FreeComicUnlockAction(activity, result, comic, adapter))
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        eventName,
                        activity.preMdl,
                        activity.preMdlID,
                        content = "p14=${comic.comicId}|||p16=${comic.title}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p108=true"
                    )
                )
            }
            1117 -> {
                // ReceiveLimitAction updates the premium count and decides between the adapter and
                // a toast.
                activity.postOnUiThread(ReceiveLimitAction(activity, result, adapter))
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        eventName,
                        activity.preMdl,
                        activity.preMdlID,
                        content = "p14=${comic.comicId}|||p16=${comic.title}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p108=false"
                    )
                )
            }
            1210 -> {
                // The user model is updated here, before LossVipAction is posted, so lossVip has
                // already run when the loss screen opens and the activity reloads.
                ViewModelProvider(
                    AppContext.appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java)
                    .lossVip(result.premiumNum)
                activity.postOnUiThread(LossVipAction(activity))
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        eventName,
                        activity.preMdl,
                        activity.preMdlID,
                        content = "p14=${comic.comicId}|||p16=${comic.title}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p108=false"
                    )
                )
            }
            else -> {
                // Any other code goes to onFailure with the server message or a network-error
                // fallback, so it toasts and logs just like a failed request.
                onFailure(
                    result.code,
                    result.message ?: BaseApp.instance.getString(R.string.error_load_data_network),
                    false
                )
            }
        }
    }
}
