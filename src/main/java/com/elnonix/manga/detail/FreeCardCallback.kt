package com.elnonix.manga.detail

import com.elnonix.manga.R
import com.elnonix.manga.libbase.model.ModelMangaBase
import com.elnonix.manga.libbase.model.fromJson
import org.json.JSONObject
import unnamed.ApiResultCode

/**
 * The answer to taking the free-reading card (api/new/discountcard/receive): its expiry and the
 * books it opens go to the card's success page; a refusal shows the server's message.
 */
class FreeCardCallback(private val activity: ComicsMultiDetailActivity) : ApiResultCode() {

    override suspend fun success(response: String) {
        val jsonObject = JSONObject(response)
        // 1000 is the success code
        val code = jsonObject.optInt("code", 1000)
        // A response without a "code" field counts as success, because the default is 1000.
        if (code == 1000) {
            val expireTime = jsonObject.optLong("expireTime", 0L)

            val list = fromJson<List<ModelMangaBase>>(jsonObject.optString("list", "[]").ifBlank { "[]" })

            // The result is handed to the activity with no delay instead of touching its views
            // from this callback.
            activity.sendToPostMessage(FreeCardSuccessAction(activity, expireTime, list), 0L)
        } else {
            // If the server sends no "msg", the localized network error text is used.
            val msg = jsonObject.optString("msg", activity.getString(R.string.error_load_data_network))
            failure(code, msg, false)
        }
    }

    override suspend fun failure(code: Int, msg: String, its: Boolean) {
        activity.sendToPostMessage(FreeCardFailureAction(activity, msg), 0L)
    }
}
