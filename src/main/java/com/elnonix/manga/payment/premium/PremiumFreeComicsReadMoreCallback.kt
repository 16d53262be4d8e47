/*
 * Handles the reply for a further page of the list: the list is parsed on AppDispatchers.default,
 * the timestamp goes into page, and both reach applyReadMore.
 */
package com.elnonix.manga.payment.premium

import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers

class PremiumFreeComicsReadMoreCallback(
    val theFragment: PremiumFreeComicsMoreFragment
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
        withContext(IoDispatcher.io) {
            // The code, message and flag are dropped here, and only the fragment is passed on.
            handleReadMoreFailure(theFragment)
        }
    }

    override suspend fun success(json: String) {
        val jsonObject = JSONObject(json)
        val listJson = jsonObject.optString("list")
        val list = withContext(AppDispatchers.default) { parseReadMoreList(listJson) }
        // getBoolean throws JSONException when nextPage is missing, so no default applies here.
        val hasNext = jsonObject.getBoolean("nextPage")
        theFragment.page = jsonObject.optLong("timestamp", 0L)
        withContext(IoDispatcher.io) {
            applyReadMore(theFragment, list, hasNext)
        }
    }
}
