/*
 * Handles one page of premium-advance results. The JSON body's list is parsed on
 * Dispatchers.Default, and its timestamp is stored on the activity. The activity then shows the
 * page, or a failure, on the main thread.
 */
package com.elnonix.manga.payment.premium

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.model.pay.ModelPremiumAdvance
import unnamed.ApiResultCode

class PremiumAdvanceMoreCallback2(
    val activity: PremiumAdvanceMoreActivity
) : ApiResultCode() {

    override suspend fun success(s: String) {
        JSONObject(s).apply {
            val comicData = getString("list")
            val comics = withContext(Dispatchers.Default) { fromJson<List<ModelPremiumAdvance>>(comicData) }
            val nextPage = getBoolean("nextPage")
            val timestamp = getLong("timestamp")
            // Set before showReadMoreSuccess runs, so the activity already holds the new timestamp
            // when it handles the page.
            activity.lastTimestamp = timestamp
            withContext(Dispatchers.Main) {
                activity.showReadMoreSuccess(nextPage, comics)
            }
        }
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        withContext(Dispatchers.Main) {
            activity.showReadMoreFailure()
        }
    }
}
