/*
 * Backs a post-composing screen: it creates, searches and lists community topics and publishes a
 * post, with every outcome reported through LiveData fields posted from background coroutines.
 * Each topic call goes through request, which answers on the IO dispatcher and hands the answer's
 * data string to a callback. Publishing first resolves every image to an uploaded address, reusing
 * a local upload cache keyed by uri, and then sends title, topics and content as one JSON body.
 * Success and failure of a post share postSuccess, which observers tell apart by the result's id.
 */
package com.elnonix.manga.community.activities.post

import android.net.Uri
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.community.CommunityDatabase
import com.elnonix.manga.community.model.post.ModelPostContent as CoverImage
import com.elnonix.manga.community.model.post.ModelPostContentLocal
import com.elnonix.manga.community.model.post.ModelPostTopic
import com.elnonix.manga.community.model.post.ModelTopicSearchResult
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.view.MuteDialog
import com.google.gson.reflect.TypeToken
import unnamed.AppContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.getFilePath

class PostViewModel : ViewModel() {
    /**
     * Set by createTopic to the new topic, with id 0 when the answer has no "id" field.
     */
    val mTopic = MutableLiveData<ModelPostTopic>()
    /**
     * Carries both outcomes: a success holds an id above 0, while a failure from postFailed holds
     * id 0 plus the message and any mute data.
     */
    val postSuccess = MutableLiveData<ModelPostResult>()
    /**
     * Posted only when the answer's list is non-empty, so an empty list leaves observers with
     * their previous value.
     */
    val loadMyTopic = MutableLiveData<MutableList<ModelPostTopic>>()
    /** The last search's topics (the typed name first when it is new). */
    val topicSearchResults = MutableLiveData<List<ModelTopicSearchResult>>()
    /** The message of a failed search or topic creation. */
    val searchStatus = MutableLiveData<String>()
    /**
     * Holds the latest search so that a new search or clearSearchTopic can cancel it before its
     * result is posted.
     */
    var searchJob: Job? = null

    /** Sends [path] with [params] (IO dispatcher): [onResult] gets the answer's data, [onFailure] the message of a refused one. */
    private fun request(path: String, params: Map<String, Any>, onFailure: (String) -> Unit = {}, onResult: suspend (String) -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder(path).apply {
                method = 1
                this.params.putAll(params)
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) = onResult(result)

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) = onFailure(msg)
                }
            }.post()
        }

    /**
     * Errors land in searchStatus, the same field search failures use.
     */
    fun createTopic(name: String) {
        request("api/community/subject/pub", mapOf("name" to name), { searchStatus.postValue(it) }) { msg ->
            run {
                mTopic.postValue(
                    ModelPostTopic(
                        JSONObject(msg).optLong("id", 0),
                        name
                    )
                )
            }
        }
    }

    fun loadMyTopic() {
        // No failure handler is given, so a refused request posts nothing at all.
        request("api/community/user/sublist", mapOf("timestamp" to "0", "type" to 1)) { msg ->
            val json = JSONObject(msg)
            val list: MutableList<ModelPostTopic> = GsonUtil.gson.fromJson(
                json.optString("list", "[]"), object : TypeToken<MutableList<ModelPostTopic>>() {}.type
            )
            if (list.isEmpty()) return@request
            loadMyTopic.postValue(list)
        }
    }

    /**
     * Cancels any pending search before the ViewModel goes away.
     */
    override fun onCleared() {
        clearSearchTopic()
        super.onCleared()
    }

    /**
     * Walks contents in order, uploading or reusing images and keeping non-blank text; the first
     * image that fails stops the whole post and reports through postFailed.
     */
    fun post(
        title: String,
        contents: MutableList<ModelPostContentLocal>,
        topic: MutableList<ModelPostTopic>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val localPost = ArrayList<CoverImage>()
                for (local in contents) {
                    // A type above 1 is handled as an image; other types are kept as text, and
                    // blank text is dropped.
                    if (local.type > 1) {
                        val cache = CommunityDatabase.instance.uploadFileDao().findByUri(local.localUri ?: "")
                        val model = CoverImage(local.type, local.content)
                        // an image already uploaded for this uri is reused
                        if (cache != null) {
                            model.content = cache.content
                            model.w = cache.w
                            model.h = cache.h
                            localPost.add(model)
                            continue
                        }
                        // A null uri is parsed as an empty string, which yields no path and ends
                        // the post with a message-less failure.
                        val path = Uri.parse(local.localUri ?: "").getFilePath()
                        if (path.isNullOrBlank()) {
                            postFailed()
                            return@launch
                        }
                        //上传图片
                        val file = File(path)
                        // Preset to a network error with code 1005, so a missing file, or a
                        // listener that has not run by the time the next check reads it, fails
                        // with that message.
                        var response = APIModel(AppContext.get().getString(R.string.error_load_data_network), 1005)
                        if (file.exists()) {
                            HttpRequest.instance.uploadFile("http://upload.example", true, "file", file, object : HttpRequest.ResponseListener() {
                                override suspend fun success(result: String) {
                                    response = APIModel(result, 1000)
                                }

                                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                                    response = APIModel(msg, code)
                                }
                            })
                        }
                        if (response.code == 1000) {
                            // Only the first entry of the upload's list is used; an empty list
                            // makes result[0] throw, and the catch below turns that into a
                            // message-less failure.
                            val result: MutableList<CoverImage> = GsonUtil.gson.fromJson(
                                JSONObject(response.msg ?: "").optString("list", "[]"),
                                object : TypeToken<MutableList<CoverImage>>() {}.type
                            )
                            model.content = result[0].content
                            model.w = result[0].w
                            model.h = result[0].h
                            val dao = CommunityDatabase.instance.uploadFileDao()
                            // Records the uploaded address and size under the local uri, so a
                            // later post with the same image takes the cache branch above.
                            dao.insert("${local.localUri}", "${model.content}", model.w, model.h, System.currentTimeMillis())
                            localPost.add(model)
                        } else {
                            postFailed(response.msg)
                            return@launch
                        }
                    } else if (!local.content.isNullOrBlank()) {
                        // Text is trimmed before sending, so "  hi " is sent as "hi".
                        localPost.add(CoverImage(local.type, local.content?.trim()))
                    }
                }
                // Gson writes this map as the JSON object {"title", "subs", "content"} that forms
                // the request body.
                val map = ArrayMap<String, Any>()
                val jsonType = "application/json; charset=utf-8".toMediaTypeOrNull()
                title.let {
                    map["title"] = it
                }
                topic.let {
                    map["subs"] = it
                }
                map["content"] = localPost
                val json = GsonUtil.gson.toJson(map)
                val body = json.toRequestBody(jsonType)
                val response = HttpRequest.instance.postSynchronize(
                    1,
                    true,
                    "api/community/post/pub",
                    null,
                    body
                )
                // Code 1000 here only means the request went through; the data carries its own
                // code, and 2005 marks a muted account with its expiry time.
                if (response.code != 1000) {
                    postFailed(response.msg ?: "")
                } else {
                    // The data is read a second time as a mute model to get its own code, message
                    // and expiry.
                    val resp = GsonUtil.gson.fromJson(response.msg ?: "", MuteDialog.ModelMute::class.java)
                    if (resp.code != 1000) {
                        postFailed(resp.msg ?: "", resp.code == 2005, resp.expireTime)
                    } else {
                        // A data code of 1000 still counts as failure unless the data also holds a
                        // positive id.
                        val id = JSONObject(response.msg ?: "").optLong("id", 0)
                        if (id > 0) {
                            postSuccess.postValue(ModelPostResult(id = id))
                        } else {
                            postFailed(response.msg)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postFailed()
            }
        }
    }

    fun searchTopic(content: String) {
        // Cancelling the previous search keeps a slower, older answer from overwriting newer
        // results.
        searchJob?.cancel()
        searchJob = request("api/community/subject/search", mapOf("type" to 1, "name" to content), { searchStatus.postValue(it) }) { msg ->
            val json = JSONObject(msg)
            val isNew = json.optBoolean("isNew", false)
            val result: MutableList<ModelTopicSearchResult> = GsonUtil.gson.fromJson(
                json.optString("list", "[]"), object : TypeToken<MutableList<ModelTopicSearchResult>>() {}.type
            )
            if (isNew) {
                // When the typed name is new, a marked entry with id 0 is put first; typing "abc"
                // with list [x, y] gives [abc, x, y].
                result.add(0, ModelTopicSearchResult(0, content, 0).apply {
                    markCreate()
                })
            }
            topicSearchResults.postValue(result)
        }
    }

    /**
     * Every failure path comes through here, leaving id at 0 so observers can treat it as a
     * failure.
     */
    private fun postFailed(
        message: String? = null,
        isBan: Boolean = false,
        expireTime: Long = 0
    ) {
        postSuccess.postValue(
            ModelPostResult(
                isMute = isBan,
                expireTime = expireTime,
                msg = message
            )
        )
    }

    /**
     * Only cancels the running search; results already posted stay in topicSearchResults.
     */
    fun clearSearchTopic() {
        searchJob?.cancel()
    }

    /**
     * The post outcome that observers of postSuccess receive; isMute is set only when the data
     * code is 2005.
     */
    data class ModelPostResult(
        var id: Long = 0L,
        var isMute: Boolean = false,
        var expireTime: Long = 0L,
        var msg: String? = ""
    )
}
