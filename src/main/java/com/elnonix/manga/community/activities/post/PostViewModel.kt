package com.elnonix.manga.community.activities.post

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.community.CommunityDatabase
import com.elnonix.manga.community.model.post.ModelPostContentLocal
import com.elnonix.manga.community.model.post.ModelPostTopic
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.view.MuteDialog
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import api.CommunityApiRequest
import unnamed.AppContext
import unnamed.ApiResponse
import ua.GsonHolder
import model.CoverImage
import model.TopicItem
import ma.ApiCallback
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import upload.UploadFileEntity
import util.getFilePath
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PostViewModel : BaseListViewModel<TopicItem>() {
    val mTopic = MutableLiveData<ModelPostTopic>()
    val postSuccess = MutableLiveData<ModelPostResult>()
    val loadMyTopic = MutableLiveData<MutableList<ModelPostTopic>>()

    fun createTopic(name: String) {
        val request = CommunityApiRequest("api/community/subject/pub")
        request.put("name", name)
        request.callback = object : ApiCallback.HttpCallback() {
            override fun onSuccess(msg: String) {
                val resp = GsonHolder.fromJson<ApiResponse>(msg)
                // A body code other than 1000 is handed to this callback's own onFailure, so it
                // ends up in data, not in mTopic.
                if (resp.code != 1000) {
                    onFailure(resp.code, resp.msg ?: "", false)
                    return
                }
                mTopic.postValue(
                    ModelPostTopic(
                        JSONObject(msg).optLong("id", 0),
                        name
                    )
                )
            }

            override fun onFailure(code: Int, msg: String?, isShowTip: Boolean) {
                data.postValue(BaseListViewModel.ModelBaseList(code = code, msg = msg, isShowTip = isShowTip))
            }
        }
        request.execute()
    }

    fun loadMyTopic() {
        val request = CommunityApiRequest("api/community/user/sublist")
        // Tagging with this instance's string ties the request to this view model.
        request.tag(toString())
        request.put("timestamp", "0")
        request.put("type", 1)
        request.callback = object : ApiCallback.HttpCallback() {
            override fun onSuccess(msg: String) {
                val json = JSONObject(msg)
                val list = GsonHolder.fromJson<MutableList<ModelPostTopic>>(
                    json.optString("list", "")
                )
                // An empty list posts nothing, and failures are ignored, so observers keep their
                // previous value.
                if (list.isEmpty()) return
                loadMyTopic.postValue(list)
            }

            override fun onFailure(code: Int, msg: String?, isShowTip: Boolean) {
            }
        }
        request.execute()
    }

    override fun onCleared() {
        // Cancels any in-flight search before the view model goes away, so it cannot post into
        // data afterwards.
        clearSearchTopic()
        super.onCleared()
    }

    fun post(
        title: String,
        contents: MutableList<ModelPostContentLocal>,
        topic: MutableList<ModelPostTopic>
    ) {
        // Runs on the IO dispatcher because the upload and publish calls below are made
        // synchronously. Any failed step reports through postFailed and abandons the whole post;
        // nothing is published partially.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val localPost = ArrayList<CoverImage>()
                for (local in contents) {
                    // Entries with type above 1 are treated as images and must end up with an
                    // uploaded content value, width and height; all other entries are text and are
                    // kept, trimmed, only when not blank.
                    if (local.type > 1) {
                        val cache = CommunityDatabase.db.uploadFileDao().findByUri(local.uri?.toString())
                        val model = CoverImage(local.type, local.content)
                        // an image already uploaded for this uri is reused
                        if (cache != null) {
                            model.content = cache.content
                            model.w = cache.w
                            model.h = cache.h
                            localPost.add(model)
                            continue
                        }
                        val path = local.uri.getFilePath()
                        if (path.isNullOrBlank()) {
                            postFailed()
                            return@launch
                        }
                        //上传图片
                        val file = File(path)
                        // A missing file is turned into a failed response with code 1005 so that
                        // it goes through the same failure branch as a failed upload.
                        val response = if (!file.exists()) {
                            ApiResponse(AppContext.get().getString(R.string.error_load_data_network), 1005)
                        } else {
                            LogApiHelper.getInstance().upload(
                                1,
                                "http://upload.example",
                                true,
                                file,
                                this.toString(),
                                false
                            )
                        }
                        if (response.code == 1000) {
                            val result = GsonHolder.fromJson<MutableList<CoverImage>>(
                                JSONObject(response.msg ?: "").optString("list", "")
                            )
                            // Only the first item of the upload result is used. An empty list
                            // throws here and is reported as a generic failure by the catch below.
                            model.content = result[0].content
                            model.w = result[0].w
                            model.h = result[0].h
                            val dao = CommunityDatabase.db.uploadFileDao()
                            val uploadFile = UploadFileEntity(
                                null,
                                "${local.uri}",
                                "${model.content}",
                                model.w,
                                model.h,
                                System.currentTimeMillis()
                            )
                            // The cache is keyed by the uri string. Images uploaded before a later
                            // step fails stay cached, so a retry skips uploading them again.
                            dao.insert(uploadFile)
                            localPost.add(model)
                        } else {
                            postFailed(response.msg)
                            return@launch
                        }
                    } else if (!local.content.isNullOrBlank()) {
                        localPost.add(CoverImage(local.type, local.content?.trim()))
                    }
                }
                val map = ArrayMap<String, Any>()
                val jsonType = MediaType.parse("application/json; charset=utf-8")
                title?.let {
                    map["title"] = it
                }
                topic?.let {
                    map["subs"] = it
                }
                map["content"] = localPost
                val json = GsonHolder.toJson(map)
                val body = RequestBody.create(jsonType, json)
                val response = LogApiHelper.getInstance().send(
                    1,
                    true,
                    "api/community/post/pub",
                    null,
                    body,
                    "",
                    false
                )
                // Code 1000 here only means the request went through; the body carries its own
                // code, and 2005 marks a muted account with its expiry time.
                if (response.code == 1000) {
                    val resp = GsonHolder.fromJson<MuteDialog.MuteInfo>(response.msg ?: "")
                    if (resp.code != 1000) {
                        postFailed(resp.msg ?: "", resp.code == 2005, resp.expireTime)
                    } else {
                        val id = JSONObject(response.msg ?: "").optLong("id", 0)
                        // A missing id defaults to 0, so only a positive id counts as success.
                        if (id > 0) {
                            postSuccess.postValue(ModelPostResult(id = id))
                        } else {
                            postFailed(response.msg)
                        }
                    }
                } else {
                    postFailed(response.msg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postFailed()
            }
        }
    }

    fun searchTopic(content: String) {
        val request = CommunityApiRequest("api/community/subject/search")
        request.tag(TAG_SEARCH_TOPIC)
        request.put("type", 1)
        request.put("name", content)
        request.callback = object : ApiCallback.HttpCallback() {
            override fun onSuccess(msg: String) {
                val json = JSONObject(msg)
                val isNew = json.optBoolean("isNew", false)
                val result = GsonHolder.fromJson<MutableList<TopicItem>>(
                    json.optString("list", "")
                )
                // When the server reports the name as new, the typed text is placed first as an
                // item that can be created.
                if (isNew) {
                    result.add(0, TopicItem(content).apply {
                        setup()
                    })
                }
                // The query is echoed in msg so observers can tell which search this result
                // belongs to.
                data.postValue(BaseListViewModel.ModelBaseList(list = result, msg = content))
            }

            override fun onFailure(code: Int, msg: String?, isShowTip: Boolean) {
                data.postValue(
                    BaseListViewModel.ModelBaseList(
                        code = code,
                        msg = msg,
                        isShowTip = isShowTip
                    )
                )
            }
        }
        request.execute()
    }

    private fun postFailed(
        message: String? = null,
        isBan: Boolean = false,
        expireTime: Long = 0
    ) {
        // Success and failure share postSuccess; a result whose id is still 0 means failure.
        postSuccess.postValue(
            ModelPostResult(
                isMute = isBan,
                expireTime = expireTime,
                msg = message
            )
        )
    }

    fun clearSearchTopic() {
        LogApiHelper.getInstance().cancel(TAG_SEARCH_TOPIC)
    }

    companion object {
        private const val TAG_SEARCH_TOPIC = "search_topic"
    }

    data class ModelPostResult(
        var id: Long = 0L,
        var isMute: Boolean = false,
        var expireTime: Long = 0L,
        var msg: String? = ""
    )
}
