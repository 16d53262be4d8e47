/*
 * Loads a comment's replies page by page, sends like and unlike toggles for single replies, posts
 * new replies and reports comments. loadData and readMore share the inherited timestamp cursor:
 * loadData resets it to 0, and both store each page's nextTimestamp and post the page to data.
 * praiseList holds the ids of comments whose like or unlike request is still in flight, so
 * repeated taps on them are ignored. loadData cancels those requests and empties the list. Praise
 * changes reach observers through praiseComment, and reply outcomes through replyResult.
 */
package com.elnonix.manga.activities.comment

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.view.MuteDialog
import com.elnonix.manga.libbase.viewmodel.BaseDataViewModel
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.constant.AppConfig
import ua.GsonHolder
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import lib.app.core.base.net.Http
import lib.app.core.model.comment.ReplyListPage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CommentDetailViewModel : BaseDataViewModel<ReplyListPage?>() {
    private val praiseList = arrayListOf<String>()
    val replyResult = MutableLiveData<MuteDialog.MuteResult>()
    val praiseComment = MutableLiveData<Praise>()

    fun loadData(commentId: String, httpTag: String) {
        // The cursor is reset so the first page is fetched. A later readMore continues from the
        // value stored on success.
        timestamp = 0

        val request = ApiRequest("api/v3/comment/replyList")
        request.tag = httpTag
        request.addParam("commentId", commentId)
        request.addParam("timestamp", timestamp)
        request.callback = object : Http.ApiCallback() {
            override fun onError(code: Int, msg: String, isNetError: Boolean) {
                data.postValue(BaseDataViewModel.Result(code = code, msg = msg, isNetError = isNetError))
            }

            @Throws(JSONException::class)
            override fun onSuccess(response: String) {
                val page =
                    GsonHolder.gson.fromJson<ReplyListPage>(
                        response,
                        object : TypeToken<ReplyListPage>() {}.type
                    )
                // The cursor is kept so the next readMore asks for the page after this one.
                timestamp = page.nextTimestamp
                // Like and unlike requests still pending are cancelled and their ids forgotten
                // when the list reloads, so every comment can be toggled again even if a cancelled
                // request never calls back.
                ApiClient.client().cancelByTag("praise")
                praiseList.clear()
                data.postValue(
                    BaseDataViewModel.Result(
                        // 1 while more replies can be loaded, 0 otherwise
                        extra = if (page.hasMore) 1 else 0,
                        data = page
                    )
                )
            }
        }
        request.execute()
    }

    fun onReportClick(
        commentId: String,
        mangaId: String,
        mangaName: String,
        content: String,
        chapterId: String,
        mangaChapterName: String,
        toUserId: String,
        toNickName: String
    ) {
        // The report goes out as an array holding a single object.
        val json = JSONArray()
        try {
            val item = JSONObject()
            item.put("commentId", commentId)
            item.put("mangaId", mangaId)
            item.put("mangaName", mangaName)
            item.put("content", content)
            item.put("email", AppConfig.email)
            // The report time is the device clock shifted by AccountSettings.timeOffset, not the
            // raw local time.
            item.put("timestamp", System.currentTimeMillis() + AccountSettings.timeOffset)
            item.put("chapterId", chapterId)
            item.put("mangaChapterName", mangaChapterName)
            item.put("toUserId", toUserId)
            item.put("toNickName", toNickName)
            json.put(item)
        } catch (e: JSONException) {
            // If any put throws, item is never added to the array, and the request below is still
            // sent with an empty contents array.
            e.printStackTrace()
        }

        val request = ApiRequest("api/report/comment")
        request.addJsonParam("contents", json)
        // No callback is set, so the outcome of the report is not passed to any observer.
        request.execute()
    }

    fun praiseComment(position: Int, commentId: String, praise: Boolean) {
        // The guard drops a second toggle on the same comment while its first request is
        // unanswered. The id leaves the list on success or error.
        if (!praiseList.contains(commentId)) {
            praiseList.add(commentId)
            // The new state is posted before the server answers, so the row updates at once. The
            // callbacks below only undo it on failure.
            praiseComment.postValue(Praise(position, praise))

            if (praise) {
                val request = ApiRequest("api/v3/comment/like")
                request.tag = "praise"
                request.addParam("commentId", commentId)
                request.callback = object : Http.ApiCallback() {
                    override fun onError(code: Int, msg: String, isNetError: Boolean) {
                        praiseList.remove(commentId)
                        // A failed like is rolled back by posting not-liked with the server
                        // message. For example, a failure at row 2 posts Praise(2, false, msg).
                        praiseComment.postValue(Praise(position, false, msg))
                    }

                    override fun onSuccess(response: String) {
                        praiseList.remove(commentId)
                    }
                }
                request.execute()
            } else {
                val request = ApiRequest("api/v3/comment/unlike")
                request.addParam("commentId", commentId)
                request.tag = "praise"
                request.callback = object : Http.ApiCallback() {
                    override fun onError(code: Int, msg: String, isNetError: Boolean) {
                        praiseList.remove(commentId)
                        // A failed unlike is rolled back by posting the liked state again, with
                        // the server message.
                        praiseComment.postValue(Praise(position, true, msg))
                    }

                    override fun onSuccess(response: String) {
                        praiseList.remove(commentId)
                    }
                }
                request.execute()
            }
        }
    }

    /**
     * Unlike loadData, this keeps the current cursor and the pending praise requests. Its results
     * carry isFirst = false.
     */
    fun readMore(commentId: String, httpTag: String) {
        val request = ApiRequest("api/v3/comment/replyList")
        request.tag = httpTag
        request.addParam("commentId", commentId)
        request.addParam("timestamp", timestamp)
        request.callback = object : Http.ApiCallback() {
            override fun onError(code: Int, msg: String, isNetError: Boolean) {
                data.postValue(
                    BaseDataViewModel.Result(isFirst = false, code = code, msg = msg, isNetError = isNetError)
                )
            }

            @Throws(JSONException::class)
            override fun onSuccess(response: String) {
                val page =
                    GsonHolder.gson.fromJson<ReplyListPage>(
                        response,
                        object : TypeToken<ReplyListPage>() {}.type
                    )
                timestamp = page.nextTimestamp

                data.postValue(
                    BaseDataViewModel.Result(
                        isFirst = false,
                        // 1 while more replies can be loaded, 0 otherwise
                        extra = if (page.hasMore) 1 else 0,
                        data = page
                    )
                )
            }
        }
        request.execute()
    }

    fun reply(commentId: String, content: String, type: Int, httpTag: String) {
        val request = ApiRequest("api/v3/comment/reply")
        request.tag = httpTag
        request.addParam("commentId", commentId)
        request.addParam("content", content)
        request.addParam("type", type)
        request.callback = object : Http.ApiCallback() {
            override fun onError(code: Int, msg: String, isNetError: Boolean) {
                // An error is wrapped in a MuteResult holding the code and message, so replyResult
                // observers get the same type on success and on failure.
                replyResult.postValue(MuteDialog.MuteResult().apply {
                    message = msg
                    this.code = code
                })
            }

            @Throws(JSONException::class)
            override fun onSuccess(response: String) {
                // The whole response body is parsed as a MuteResult and passed on unchanged.
                val result = GsonHolder.gson.fromJson<MuteDialog.MuteResult>(
                    response, object : TypeToken<MuteDialog.MuteResult>() {}.type
                )
                replyResult.postValue(result)
            }

        }
        request.execute()
    }

    /**
     * position is the adapter row to refresh and praise is the state to show. errorMsg is empty
     * for the immediate update and holds the server message on a rollback.
     */
    data class Praise(
        var position: Int = 0,
        var praise: Boolean = false,
        var errorMsg: String = ""
    )
}
