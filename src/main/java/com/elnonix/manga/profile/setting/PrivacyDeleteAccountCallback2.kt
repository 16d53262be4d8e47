/*
 * Loads the delete-account text for PrivacyDataActivity. It reads the reply's title and content
 * fields, then parses content again as a JSON list on the IO dispatcher. Both go to the activity
 * on the main dispatcher, together with the function value.
 */
package com.elnonix.manga.profile.setting

import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class PrivacyDeleteAccountCallback2(
    private val privacyDataActivity: PrivacyDataActivity,
    private val function: Int,
) :
    ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isAlert: Boolean) {
        withContext(Dispatchers.Main) {
            privacyDataActivity.loadDeleteAccountFailure(msg)
        }
    }

    override suspend fun success(result: String) {
        val json = JSONObject(result)
        // org.json's getString throws JSONException if either field is missing.
        val title = json.getString("title")
        val content = json.getString("content")
        val data = withContext(Dispatchers.IO) {
            fromJson<List<Any>>(content)
        }

        withContext(Dispatchers.Main) {
            privacyDataActivity.loadDeleteAccountContent(function, title, data)
        }
    }
}
