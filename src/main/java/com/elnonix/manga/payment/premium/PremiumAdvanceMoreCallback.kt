package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.model.pay.ModelPremiumAdvance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode

/**
 * Callback for loading a page of [PremiumAdvanceMoreActivity].
 *
 * Failure: shows the load failure on the main thread.
 * Success: sets lastTimestamp, then shows the list page on the main thread.
 */
class PremiumAdvanceMoreCallback(
    val activity: PremiumAdvanceMoreActivity
) : ApiResultCode() {

    override suspend fun success(data: String) {
        // getString, getBoolean and getLong throw JSONException when a key is missing or has the
        // wrong type. The exception leaves success and does not reach failure.
        val json = JSONObject(data)
        val listJson = json.getString("list")
        val newList = withContext(Dispatchers.Default) {
            fromJson<List<ModelPremiumAdvance>>(listJson)
        }
        val nextPage = json.getBoolean("nextPage")
        val timestamp = json.getLong("timestamp")
        // lastTimestamp is set on the calling dispatcher before the page is shown on Main.
        activity.lastTimestamp = timestamp
        withContext(Dispatchers.Main) {
            activity.showLoadSuccess(nextPage, newList)
        }
    }

    override suspend fun failure(code: Int, msg: String, isNetworkError: Boolean) {
        withContext(Dispatchers.Main) {
            activity.showLoadFailure(code, msg, isNetworkError)
        }
    }
}
