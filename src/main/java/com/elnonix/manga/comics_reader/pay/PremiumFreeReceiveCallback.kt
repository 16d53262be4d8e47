/*
 * Handles the server reply to a request to claim premium-free comics. It logs the outcome and runs
 * the matching success, dismiss or failure action on the main thread, using the activity and popup
 * passed in. success parses the JSON off the main thread and then chooses a path by result code.
 * Any code it does not recognise is sent on to failure.
 */
package com.elnonix.manga.comics_reader.pay

import android.app.Activity
import android.widget.Toast
import com.google.gson.Gson
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.model.pay.ModelPremiumFreeComicsReceive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.PremiumFreeReceivePopup
import unnamed.StringResourceIds

internal class PremiumFreeReceiveCallback(
    private val activity: BaseActivity<*>,
    private val pageSource: String,
    private val payHelper: PremiumFreeReceivePopup,
    private val hostActivity: Activity?
) : ApiResultCode() {

    override suspend fun failure(
        code: Int,
        msg: String,
        throwable: Boolean
    ) {
        PremiumFreeReceivePopup.logPremiumEvent(pageSource, payHelper, activity, false)
        withContext(Dispatchers.Main) {
            premiumFreeReceiveFailureAction(activity, msg)
        }
    }

    override suspend fun success(json: String) {
        // The JSON is parsed on Dispatchers.Default to keep that work off the main thread. Each UI
        // action below switches back to Main.
        val receive = withContext(Dispatchers.Default) {
            Gson().fromJson(json, ModelPremiumFreeComicsReceive::class.java)
        }
        // This event is logged whenever isSuccess is true, whichever code branch runs next.
        if (receive.isSuccess) {
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.21",
                    activity.preMdl,
                    activity.preMdlID,
                    p = "p14=${receive.id}|||p16=${receive.name}" +
                            "|||p82=book|||p433=1|||p435=常规"
                )
            )
        }
        when (receive.code) {
            // Codes 1000 and 1102 both count as a successful claim, and the parsed receive is
            // passed to the success action.
            1000,
            1102 -> {
                PremiumFreeReceivePopup.logPremiumEvent(pageSource, payHelper, activity, true)
                withContext(Dispatchers.Main) {
                    premiumFreeReceiveSuccessAction(activity, payHelper, receive, hostActivity)
                }
            }
            // Codes 1105, 1117 and 1210 close the popup through the dismiss action instead of
            // showing an error.
            1105,
            1117,
            1210 -> {
                PremiumFreeReceivePopup.logPremiumEvent(pageSource, payHelper, activity, false)
                withContext(Dispatchers.Main) {
                    premiumFreeReceiveDismissAction(activity, payHelper, hostActivity)
                }
            }
            else -> {
                PremiumFreeReceivePopup.logPremiumEvent(pageSource, payHelper, activity, false)
                // Other codes go through failure. A null msg falls back to the network load error
                // string, and throwable is false because the server did reply.
                failure(
                    receive.code,
                    receive.msg ?: AppContext.getContext().getString(StringResourceIds.error_load_data_network),
                    false
                )
            }
        }
    }
}
