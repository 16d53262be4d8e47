/*
 * Handles the free card HTTP response. On code 1000 it reads expireTime and the FreeCard list and
 * opens the success screen; otherwise it routes the server message to onFailure. Both paths hide
 * the progress indicator on the UI thread.
 */
package com.elnonix.manga.activities.task

import app.manga.core.base.data.FreeCard
import ua.GsonHolder
import com.elnonix.manga.libbase.http.HttpRequest
import unnamed.ToastUtils

import com.elnonix.manga.R
import com.elnonix.manga.activities.setting.GetFreeCardSuccessActivity

import org.json.JSONObject

class TaskListCallback(
    private val activity: DailyTaskActivity
) : HttpRequest.ApiCallback() {
    override fun onSuccess(context: String) {
        val data = JSONObject(context)
        // A response without a code defaults to 1000 and so counts as success.
        val code = data.optInt("code", 1000)
        if (code == 1000) {
            val expire = data.optLong("expireTime")
            val listStr = data.optString("list")
            // The list field is read back as a string, then parsed by Gson with TaskListTypeToken
            // so the FreeCard element type is known.
            val list = GsonHolder.gson.fromJson<List<FreeCard>>(listStr, TaskListTypeToken().type)
            activity.postOnUiThread({
                activity.hideProgress()
                GetFreeCardSuccessActivity.start(activity, expire, list)
            })
        } else {
            // If msg is absent, the localized network error text is shown instead.
            val msg = data.optString("msg", activity.getString(R.string.error_load_data_network))
            this.onFailure(code, msg, false)
        }
    }

    override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
        activity.postOnUiThread({
            activity.hideProgress()
            ToastUtils.showMessage(msg)
        })
    }
}
