package com.elnonix.manga.payment.premium

import com.google.gson.Gson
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
            Gson().fromJson(listJson, Array<ModelActivityAdvance>::class.java).toMutableList()
        }
        val nextPage = json.getBoolean("nextPage")
        val timestamp = json.getLong("timestamp")
        // lastTimestamp is set on the calling dispatcher before the page is shown on Main.
        activity.lastTimestamp = timestamp
        withContext(Dispatchers.Main) {
            showListPage(activity, nextPage, newList)
        }
    }

    override suspend fun failure(code: Int, msg: String, isNetworkError: Boolean) {
        withContext(Dispatchers.Main) {
            showLoadFailure(activity, code, msg, isNetworkError)
        }
    }
}
