package com.elnonix.manga.detail

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import jsonutil.JsonUtil
import org.json.JSONObject
import com.elnonix.manga.libbase.http.HttpRequest

class FreeCardCallback(private val activity: ComicsMultiDetailActivity) : HttpRequest.ResponseCallback() {

    override fun onSuccess(response: String?) {
        val jsonObject = JSONObject(response)
        // 1000 is the success code
        val code = jsonObject.optInt("code", 1000)
        // A response without a "code" field counts as success, because the default is 1000.
        if (code == 1000) {
            val expireTime = jsonObject.optLong("expireTime", 0L)

            val list = JsonUtil.gson.fromJson<List<GiftFileItem>>(
                jsonObject.optString("list"),
                object : TypeToken<List<GiftFileItem>>() {}.type
            )

            // The result is handed to the activity with no delay instead of touching its views
            // from this callback.
            activity.sendToPostMessage(FreeCardSuccessTask(activity, expireTime, list), 0L)
        } else {
            // If the server sends no "msg", the localized network error text is used.
            val msg = jsonObject.optString("msg", activity.getString(R.string.error_load_data_network))
            onFailure(code, msg, false)
        }
    }

    override fun onFailure(code: Int, msg: String?, its: Boolean) {
        activity.sendToPostMessage(FreeCardFailureTask(activity, msg), 0L)
    }
}
