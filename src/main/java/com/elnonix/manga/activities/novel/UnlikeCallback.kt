/*
 * Handles the response to an unlike request for one novel and reports the outcome as a message on
 * the view model's subscribeResult.
 */
package com.elnonix.manga.activities.novel

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.libbase.getAppContext
import unnamed.ApiResponse
import ua.GsonHolder
import shared.webapp.core.lib.net.HttpHandler
import shared.webapp.core.model.event.NovelFavoriteEvent

class UnlikeCallback(private val novelId: Long, private val model: NovelDetailViewModel) :
    HttpHandler.ApiCallback() {
    override fun failure(code: Int, msg: String, isNetworkError: Boolean) {
        model.subscribeResult.postValue(msg)
    }

    override fun success(response: String) {
        val type = object :
            TypeToken<ApiResponse>() {}.type
        val resp: ApiResponse = GsonHolder.gson.fromJson(response, type)

        // A code of 1000 marks success, so a NovelFavoriteEvent with false is broadcast and then
        // the removal message is posted. Any other code goes through failure with the server's
        // message, or an empty one if that message is absent.
        if (resp.code == 1000) {
            EventBusHelper.post(NovelFavoriteEvent(novelId, false))
            model.subscribeResult.postValue(getAppContext().getString(R.string.toast_remove_favorite_suc))
        } else {
            failure(resp.code, resp.msg ?: "", false)
        }
    }
}
