/*
 * Handles each page of the record list for PremiumFreeComicsRecordActivity. The refresh flag given
 * at construction is passed unchanged to both the failure handler and the success handler.
 */
package com.elnonix.manga.payment.premium

import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers

class PremiumFreeComicsRecordCallback(
    val theActivity: PremiumFreeComicsRecordActivity,
    val refresh: Boolean
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
        withContext(IoDispatcher.io) {
            handleRecordFailure(theActivity, refresh, code, msg, flag)
        }
    }

    override suspend fun success(json: String) {
        val jsonObject = JSONObject(json)
        val listJson = jsonObject.optString("list")
        val list = withContext(AppDispatchers.default) { parseRecordList(listJson) }
        // getBoolean throws JSONException if nextPage is absent or is not a boolean.
        val hasNext = jsonObject.getBoolean("nextPage")
        // A missing timestamp stores 0 on the activity before applyRecordPage runs.
        theActivity.timestamp = jsonObject.optLong("timestamp", 0)
        withContext(IoDispatcher.io) {
            applyRecordPage(theActivity, refresh, list, hasNext)
        }
    }

}
