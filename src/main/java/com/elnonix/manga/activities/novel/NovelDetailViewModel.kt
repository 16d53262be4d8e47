/*
 * Loads a novel's detail into the inherited data live value and toggles whether the user likes
 * that novel. loadData posts either the parsed detail or the error, and only after a successful
 * load does it report a detail-view event carrying the source fields the caller passed. subscribe
 * depends on that loaded detail: its isLike flag chooses between an unlike request and a like
 * request, and their callbacks post a message to subscribeResult.
 */
package com.elnonix.manga.activities.novel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.constant.AppConfig
import ua.GsonHolder
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import shared.webapp.core.lib.net.HttpHandler
import shared.webapp.core.model.novel.NovelDetail
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NovelDetailViewModel : BaseViewModel<NovelDetail>() {

    /**
     * Carries the text from LikeCallback or UnlikeCallback, which is either a success toast string
     * or the failure message.
     */
    val subscribeResult = MutableLiveData<String>()

    // Reports the novel detail event
    private fun uploadDetailAction(
        novelId: Long,
        sourceType: Int,
        sourceContent: String
    ) {
        // Builds a one-element JSON array holding a single event, with the info object nested
        // under "info". Any exception is printed and swallowed, so a reporting problem never
        // reaches the caller.
        try {
            val time = System.currentTimeMillis()
            val jsonList = JSONArray()
            val eventObj = JSONObject().apply {
                put("name", "novel_detail")
                put("code", "5001")
                put(
                    "clickId",
                    UUID.randomUUID().toString() + "-" + time
                )
                put("time", time)
                put(
                    "isNetwork",
                    NetworkUtils.networkType
                )
                put("clickVal", 1)
                put("contentType", 2)
            }
            val infoObj = JSONObject().apply {
                put("novelId", novelId)
                put("channelId", 0)
                put("sourceType", sourceType)
                put("sourceContent", sourceContent)
                put("isFirst", AppConfig.isFirst)
            }
            eventObj.put("info", infoObj)
            jsonList.put(eventObj)
            // No callback is passed, so the upload's outcome is not observed here.
            ApiClient.getInstance().uploadEvents(jsonList, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadData(id: Long, sourceType: Int, sourceContent: String, httpTag: String) {
        ApiRequest("api/novel/book/novelDetail").apply {
            tag = httpTag
            addParam("novelId", id)
            callback = object : HttpHandler.ApiCallback() {
                override fun failure(code: Int, msg: String, isNetworkError: Boolean) {
                    // Posts the error code, message and network flag with no detail, so observers
                    // can tell a network error from a server error.
                    data.postValue(
                        BaseViewModel.ResultData(code, msg = msg, isNetworkError = isNetworkError)
                    )
                }

                override fun success(response: String) {
                    val type = object :
                        TypeToken<NovelDetail>() {}.type
                    val item: NovelDetail = GsonHolder.gson.fromJson(response, type)
                    data.postValue(
                        BaseViewModel.ResultData(
                            data = item
                        )
                    )
                    //after success upload click
                    uploadDetailAction(id, sourceType, sourceContent)
                }
            }
            post()
        }
    }

    fun subscribe(
        id: Long,
        readSpeed: Int,
        sourceType: Int,
        sourceContent: String
    ) {
        // Does nothing until a load has delivered a detail. The request type follows the loaded
        // detail's isLike while both requests carry the id argument, and isLike itself is not
        // changed here.
        data.value?.data?.let { detail ->
            if (detail.isLike) {
                val jsonList = JSONArray()
                try {
                    val item = JSONObject().apply {
                        put("novelId", id)
                    }
                    jsonList.put(item)
                } catch (e: JSONException) {
                }
                // The unlike endpoint takes a list of novelId objects under "list", and here that
                // list holds only this novel.
                ApiRequest("api/novel/user/unLikeNovels").apply {
                    callback = UnlikeCallback(id, this@NovelDetailViewModel)
                    postArray("list", jsonList)
                }
            } else {
                // Only the like request carries readSpeed and the source fields.
                ApiRequest("api/novel/user/likeNovel").apply {
                    addParam(
                        "novelId",
                        id
                    )
                    addParam("readSpeed", readSpeed)
                    addParam("channelId", 0)
                    addParam("sourceType", sourceType)
                    addParam("isFirst", AppConfig.isFirst)
                    addParam("sourceContent", sourceContent)
                    callback = LikeCallback(
                        id,
                        this@NovelDetailViewModel
                    )
                    post()
                }
            }
        }
    }
}
