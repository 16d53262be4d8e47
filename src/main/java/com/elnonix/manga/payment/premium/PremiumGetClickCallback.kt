/*
 * Handles the server reply to claiming a free premium comic. The reply is parsed off the main
 * thread, a claim event is logged when the reply reports success, and the reply code then picks a
 * main-thread handler. Codes 1000 and 1102 stop after their handler, while 1105, 1117 and 1210
 * fall through to a click event marked p108=false. Any other code goes to failure, which shows the
 * message and logs that same click event itself. The activity supplies the module values for every
 * event, and the clicked comic supplies the id and name in the click event's parameters.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComics
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.PremiumFreeComicsDialog
import unnamed.StringResourceIds

/**
 * Callback for claiming a free premium comic.
 *
 * For each response code:
 *   1000 / 1102        -> handled on the main thread
 *   1105 / 1117 / 1210 -> handled on the main thread, then a failed click is logged
 *   else               -> reported through [failure]
 */
class PremiumGetClickCallback(
    val activity: PremiumActivity,
    val eventName: String,
    val clickedComic: ModelPremiumFreeComics,
    val dialog: PremiumFreeComicsDialog
) : ApiResultCode() {

    override suspend fun success(data: String) {
        // Gson parsing runs on Dispatchers.Default, and the parsed reply is then used back on the
        // dispatcher that success was called on.
        val receive = withContext(Dispatchers.Default) {
            Gson().fromJson(data, ModelPremiumFreeComicsReceive::class.java)
        }

        // This event depends only on isSuccess, not on the code checked below, so it can be logged
        // alongside any branch, including the fallback to failure.
        if (receive.isSuccess()) {
            SideWalkLog.logEvent(
                EventLog(
                    type = 2,
                    eventName = "2.68.21",
                    mdl = activity.preMdl,
                    mdlID = activity.preMdlID,
                    eventParams = "p14=${receive.id}|||p16=${receive.name}|||p82=book|||p433=1|||p435=常规"
                )
            )
        }

        when (receive.code) {
            1000, 1102 -> {
                withContext(Dispatchers.Main) {
                    handleReceived(activity, receive, clickedComic, dialog, eventName)
                }
                // Returning here skips the trailing click event, so these two codes are never
                // logged with p108=false.
                return
            }
            1105 -> {
                withContext(Dispatchers.Main) {
                    handleLimitReached(activity)
                }
            }
            1117 -> {
                withContext(Dispatchers.Main) {
                    handleFreeReceived(activity, receive, dialog)
                }
            }
            1210 -> {
                // The UserViewModel comes from the app-wide store, and its premium count is
                // updated before refreshPremiumState runs on the main thread.
                val userViewModel = ViewModelProvider(
                    AppContext.viewModelStore,
                    ComicUtils.getInstance(BaseApp.getInstance())
                ).get(UserViewModel::class.java)
                userViewModel.updateScoreState(receive.premiumNum)
                withContext(Dispatchers.Main) {
                    refreshPremiumState(activity)
                }
            }
            else -> {
                // When the reply has no message, the network error string is used instead. Because
                // failure logs the click event itself, the return below keeps it from being logged
                // twice.
                failure(
                    receive.code,
                    receive.msg
                        ?: AppContext.getAppContext().getString(StringResourceIds.error_load_data_network),
                    false
                )
                return
            }
        }

        SideWalkLog.logEvent(
            EventLog(
                type = 1,
                eventName = eventName,
                mdl = activity.preMdl,
                mdlID = activity.preMdlID,
                eventParams = ComicUtils.buildAnalyticsParams(
                    clickedComic.id,
                    clickedComic.name
                ).plus("|||p108=false")
            )
        )
    }

    /**
     * Only msg reaches the screen; code and isNetworkError are not used here.
     */
    override suspend fun failure(code: Int, msg: String, isNetworkError: Boolean) {
        withContext(Dispatchers.Main) {
            showFailure(activity, msg)
        }

        SideWalkLog.logEvent(
            EventLog(
                type = 1,
                eventName = eventName,
                mdl = activity.preMdl,
                mdlID = activity.preMdlID,
                eventParams = ComicUtils.buildAnalyticsParams(clickedComic.id, clickedComic.name)
                    .plus("|||p108=false")
            )
        )
    }
}
