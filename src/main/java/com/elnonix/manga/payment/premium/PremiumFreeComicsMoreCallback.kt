/*
 * Turns the server reply for the free premium comics page into fragment updates. A failure passes
 * its code, message and flag on to handleLoadFailure. A success reads each field from the JSON,
 * parses the two list strings on AppDispatchers.default, stores the timestamp in the fragment's
 * page, then hands the rest to applyLoadedData on IoDispatcher.io.
 */
package com.elnonix.manga.payment.premium

import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers

class PremiumFreeComicsMoreCallback(
    val theFragment: PremiumFreeComicsMoreFragment
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
        withContext(IoDispatcher.io) {
            handleLoadFailure(theFragment, code, msg, flag)
        }
    }

    override suspend fun success(json: String) {
        val jsonObject = JSONObject(json)
        val adImg = jsonObject.optString("adImg")
        val content = jsonObject.optString("content")
        val nextTime = jsonObject.optString("nextTime")
        val myListJson = jsonObject.optString("myList")
        val myList = withContext(AppDispatchers.default) { parseMyList(myListJson) }
        val listJson = jsonObject.optString("list")
        val list = withContext(AppDispatchers.default) { parseList(listJson) }
        val nextPage = jsonObject.optBoolean("nextPage", false)
        val count = jsonObject.optInt("count", 0)
        // The timestamp is written before applyLoadedData is called, and a missing timestamp
        // stores 0.
        theFragment.page = jsonObject.optLong("timestamp", 0)
        withContext(IoDispatcher.io) {
            applyLoadedData(theFragment, adImg, myList, content, list, count, nextTime, nextPage)
        }
    }

}
