/*
 * Backs a post detail screen: each public method launches an IO coroutine that calls a community
 * endpoint through APIBuilder or HttpRequest, parses the reply with a Moshi adapter, and posts the
 * outcome to one LiveData field that the screen observes. loadData should run first because it
 * refills the shielded user and content id lists from the local database, which loadComment then
 * uses to drop comments. shieldUser and shieldContent add to those same lists after saving the
 * ids. Success and failure travel through the same LiveData as small result holders, where code
 * 1000 is the default and failures carry the server code, message and network flag. Follow results
 * are also pushed to an app-wide UserViewModel.
 */
package com.elnonix.manga.community.activities.post

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.R
import com.elnonix.manga.community.model.comment.ModelComment
import com.elnonix.manga.community.model.post.ModelPostDetail
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelInviteInfo
import com.elnonix.manga.libbase.view.MuteDialog
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.toMapJson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.lang.reflect.ParameterizedType

/**
 * Extends BaseListViewModel, whose lastTimestamp field carries the paging cursor between
 * loadComment calls.
 */
class PostDetailViewModel : BaseListViewModel() {
    /**
     * Receives each comment page or paging failure from loadComment, with isFirst set only for the
     * page requested with timestamp 0.
     */
    val listState = MutableLiveData<BaseListViewModel.ListState<ModelComment>>()
    val loadingState = MutableLiveData<Boolean>()
    val dataState = MutableLiveData<ModelBaseData<ModelPostDetail>>()
    /**
     * Author ids whose comments and posts are hidden; loadData refills it from shieldDao and
     * shieldUser adds to it.
     */
    val shieldedUserIds = arrayListOf<String>()
    /**
     * Comment ids kept as strings and matched against comment.id.toString(); loadData refills it
     * from otherDao rows of type 2.
     */
    val shieldedContentIds = arrayListOf<String>()
    val followState = MutableLiveData<ModelBaseData<Boolean>>()
    val muteState = MutableLiveData<MuteDialog.ModelMute>()
    /**
     * Only loadComment uses this handle, so at most one comment load runs through it at a time.
     */
    var job: Job? = null
    val commentState = MutableLiveData<ModelBaseData<ModelComment>>()
    val deleteState = MutableLiveData<APIModel>()
    val shortUrlState = MutableLiveData<ModelShortUrl>()

    fun loadComment(id: Long, type: Int, timestamp: Long) {
        // The flag is captured before the request and reported in both the success and the failure
        // state.
        val isFirst = timestamp == 0L
        this.lastTimestamp = timestamp
        // The previous comment load is cancelled before a new one is launched, for example when a
        // refresh with timestamp 0 starts while page two is still loading.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/community/comment/list").apply {
                method = 1
                params["id"] = id
                params["type"] = type
                params["timestamp"] = timestamp
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        // The anonymous TypeToken subclass records ModelBaseList<ModelComment> as
                        // its superclass type argument, so reading the first actual argument
                        // yields the full generic type for the adapter; the raw ModelBaseList
                        // class is the fallback.
                        val genericSuperclass =
                            object : TypeToken<BaseListViewModel.ModelBaseList<ModelComment>>() {}.javaClass.genericSuperclass
                        val modelType = genericSuperclass?.let {
                            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                        } ?: BaseListViewModel.ModelBaseList::class.java
                        @Suppress("UNCHECKED_CAST")
                        val list = GsonUtil.moshi.adapter<Any>(modelType)
                            .fromJson(result)!! as BaseListViewModel.ModelBaseList<ModelComment>
                        // The server's timestamp replaces the requested one, so a later
                        // loadComment call can pass lastTimestamp to fetch the following page.
                        this@PostDetailViewModel.lastTimestamp = list.timestamp
                        // Filtering runs on a mutable copy; with empty shield lists, for instance
                        // before loadData has filled them, nothing is removed.
                        val newData = list.list.toMutableList()
                        // hide comments of shielded users and shielded comments
                        newData.removeAll { comment ->
                            shieldedUserIds.contains(comment.user.userId) ||
                                shieldedContentIds.contains(comment.id.toString())
                        }
                        list.list = newData
                        // The second ListState argument is 1 when the response reports nextPage
                        // and 0 otherwise; after filtering, the page can hold fewer items than the
                        // server sent.
                        listState.postValue(
                            BaseListViewModel.ListState(isFirst, if (list.nextPage) 1 else 0, data = list.list)
                        )
                    }

                    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
                        // Failures keep the same isFirst flag, and shouldCheckNetwork mirrors
                        // isNetError.
                        listState.postValue(
                            BaseListViewModel.ListState<ModelComment>(
                                isFirst,
                                code = code,
                                msg = msg,
                                shouldCheckNetwork = isNetError
                            )
                        )
                    }
                }
                post()
            }
        }
    }

    /**
     * Publishes a comment on post id; the author id, nickname and text are each sent only when
     * non-null, so a null value leaves its key out instead of sending null.
     */
    fun comment(id: Long, postUserId: String?, postNickName: String?, content: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/community/comment/pub").apply {
                method = 1
                params["postId"] = id
                postUserId?.let {
                    params["postUserId"] = it
                }
                postNickName?.let {
                    params["postNickName"] = it
                }
                content?.let {
                    params["content"] = it
                }
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        val genericSuperclass =
                            object : TypeToken<MuteDialog.ModelMute>() {}.javaClass.genericSuperclass
                        val modelType = genericSuperclass?.let {
                            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                        } ?: MuteDialog.ModelMute::class.java
                        // The reply is read as a ModelMute and always posted to muteState, so the
                        // observer has to check its code.
                        val mute = GsonUtil.moshi.adapter<Any>(modelType).fromJson(result)!! as MuteDialog.ModelMute
                        muteState.postValue(mute)
                    }

                    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
                        // Failures reuse ModelMute so that muteState carries one type for both
                        // outcomes; only code and msg are set.
                        val apiModel = MuteDialog.ModelMute()
                        apiModel.code = code
                        apiModel.msg = msg
                        muteState.postValue(apiModel)
                    }
                }
                post()
            }
        }
    }

    /**
     * Deletes one comment of post postId and, on success, posts that same ModelComment object in
     * commentState.
     */
    fun deleteComment(comment: ModelComment, postId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/community/user/comment/del").apply {
                method = 1
                params["id"] = comment.id
                params["postId"] = postId
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        val genericSuperclass = object : TypeToken<APIModel>() {}.javaClass.genericSuperclass
                        val modelType = genericSuperclass?.let {
                            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                        } ?: APIModel::class.java
                        val apiModel = GsonUtil.moshi.adapter<Any>(modelType).fromJson(result)!! as APIModel
                        // A well-formed reply with a code other than 1000 goes to failure with
                        // isNetError false, and a null msg becomes an empty message. commentState
                        // therefore gets the same shape for server rejections and transport
                        // errors.
                        if (apiModel.code == 1000) {
                            commentState.postValue(ModelBaseData(data = comment))
                        } else {
                            failure(apiModel.code, apiModel.msg ?: "", false)
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
                        commentState.postValue(ModelBaseData(code, msg = msg, isNetError = isNetError))
                    }
                }
                post()
            }
        }
    }

    /**
     * The success body is not parsed, so any successful response posts a default APIModel, while
     * failures carry msg and code.
     */
    fun deletePost(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/community/user/post/del").apply {
                method = 1
                params["id"] = id
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        deleteState.postValue(APIModel())
                    }

                    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
                        deleteState.postValue(APIModel(msg, code))
                    }
                }
                post()
            }
        }
    }

    /**
     * Sends type 0 when isFollow is true and 1 otherwise; a null userId leaves the userId key out.
     */
    fun follow(userId: String?, isFollow: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/user/follower").apply {
                userId?.let {
                    params["userId"] = it
                }
                params["type"] = if (isFollow) 0 else 1
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        val genericSuperclass = object : TypeToken<APIModel>() {}.javaClass.genericSuperclass
                        val modelType = genericSuperclass?.let {
                            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                        } ?: APIModel::class.java
                        val apiModel = GsonUtil.moshi.adapter<Any>(modelType).fromJson(result)!! as APIModel
                        // Only codes above 1000 count as errors, with a string resource used when
                        // msg is missing; codes of 1000 and below continue as success.
                        if (apiModel.code > 1000) {
                            failure(
                                apiModel.code,
                                apiModel.msg ?: BaseApp.getInstance().getString(R.string.error_load_data_network),
                                false
                            )
                            return
                        } else {
                            // UserViewModel is fetched from the app-wide AppViewModelStore, so the
                            // FollowEvent reaches observers outside this screen. Its flag is true
                            // when the raw reply's follower field is greater than 1.
                            val userViewModel = ViewModelProvider(
                                AppViewModelStore.store,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                            ).get(UserViewModel::class.java)
                            userViewModel.userFollow.postValue(
                                UserViewModel.FollowEvent(
                                    userId,
                                    JSONObject(result).optInt("follower") > 1
                                )
                            )
                            // followState holds the inverse of the request: calling with isFollow
                            // true posts data false, and calling with false posts true.
                            followState.postValue(ModelBaseData(data = !isFollow))
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
                        followState.postValue(ModelBaseData(code, msg = msg, isNetError = isNetError))
                    }
                }
                post()
            }
        }
    }

    /**
     * Builds share text for a post in two blocking requests, share settings first and then a
     * shortened link; every outcome, including exceptions, is posted to shortUrlState.
     */
    fun getShortUrl(postId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val params = hashMapOf<String, Any>()
                val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
                // The share settings request sends an empty JSON object as its body.
                val body = params.toMapJson().toRequestBody(mediaType)
                val findModel =
                    HttpRequest.instance.postSynchronize(0, true, "api/new/find/share", null, body)
                // On code 1000 the response text is taken from msg and parsed as ModelInviteInfo.
                if (findModel.code == 1000) {
                    val result = findModel.msg ?: ""
                    val genericSuperclass = object : TypeToken<ModelInviteInfo>() {}.javaClass.genericSuperclass
                    val modelType = genericSuperclass?.let {
                        (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                    } ?: ModelInviteInfo::class.java
                    val info = GsonUtil.moshi.adapter<Any>(modelType).fromJson(result)!! as ModelInviteInfo
                    // postSharing.content is the text around the link and may hold its own %@
                    // slot; both values fall back to empty strings when postSharing is null.
                    val baseUrl = info.postSharing?.content ?: ""
                    // the link template carries %@ in place of the post id
                    var content = info.postSharing?.url?.replace("%@", postId.toString()) ?: ""
                    val shortParams = hashMapOf<String, Any>()
                    val s = "application/json; charset=utf-8".toMediaTypeOrNull()
                    shortParams["content"] = content
                    val shortBody = shortParams.toMapJson().toRequestBody(s)
                    val shortModel =
                        HttpRequest.instance.postSynchronize(
                            0,
                            false,
                            "https://h5.app.example/shorturl/get",
                            null,
                            shortBody
                        )
                    // If shortening succeeds, the url field of its JSON reply replaces the long
                    // link. A blank or missing url keeps the long link, and any code other than
                    // 1000 skips this step.
                    if (shortModel.code == 1000) {
                        val url = shortModel.msg ?: ""
                        content = JSONObject(url).optString("url")
                            .takeIf { url -> url.isNotBlank() } ?: content
                    }
                    // For example, with the short link s/ab, baseUrl "See %@ now" gives "See s/ab
                    // now", while baseUrl "Read: " gives "Read: s/ab"; shareUrl always holds the
                    // bare link.
                    val shareContent = if (baseUrl.contains("%@")) baseUrl.replace("%@", content)
                    else baseUrl + content
                    shortUrlState.postValue(ModelShortUrl(content = shareContent, shareUrl = content))
                    return@launch
                }
                // A share settings response with any code other than 1000 posts that code, with
                // msg as the content.
                shortUrlState.postValue(ModelShortUrl(content = findModel.msg ?: "", code = findModel.code))
            } catch (e: Exception) {
                // Any thrown exception, including parsing errors, posts code -1 with the
                // exception's text as the content.
                shortUrlState.postValue(ModelShortUrl(code = -1, content = e.toString()))
            }
        }
    }

    /**
     * Refreshes every shield list from the database before requesting the post, so the detail
     * check and later loadComment calls see the current entries.
     */
    fun loadData(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            loadingState.postValue(true)
            shieldedUserIds.clear()
            shieldedUserIds.addAll(BaseDatabase.instance.shieldDao().getAllIds())
            shieldedContentIds.clear()
            shieldedContentIds.addAll(BaseDatabase.instance.otherDao().getAllIds(2))
            // Ids of type 1 stay local to this call and are only checked against the post id.
            val abnormalIds = BaseDatabase.instance.otherDao().getAllIds(1)
            APIBuilder("api/community/post/detail").apply {
                method = 1
                params["id"] = id
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        val genericSuperclass = object : TypeToken<ModelPostDetail>() {}.javaClass.genericSuperclass
                        val modelType = genericSuperclass?.let {
                            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                        } ?: ModelPostDetail::class.java
                        val detail = GsonUtil.moshi.adapter<Any>(modelType).fromJson(result)!! as ModelPostDetail
                        // 9999 marks a post whose author or id is on a shield list
                        when {
                            // The author check runs first; either match posts code 9999 with null
                            // data, and the parsed detail is discarded.
                            shieldedUserIds.contains(detail.user.userId) -> {
                                dataState.postValue(ModelBaseData(9999))
                            }
                            abnormalIds.contains(id.toString()) -> {
                                dataState.postValue(ModelBaseData(9999))
                            }
                            else -> {
                                dataState.postValue(ModelBaseData(data = detail))
                            }
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
                        dataState.postValue(ModelBaseData(code, msg = msg, isNetError = isNetError))
                    }
                }
                post()
            }
        }
    }

    /**
     * Saves the id under type 2, the same type loadData reads into shieldedContentIds, then
     * updates the in-memory list. Comments already posted in listState are not filtered again;
     * only later loadComment pages are.
     */
    fun shieldContent(contentId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            BaseDatabase.instance.otherDao().insert(contentId, 2)
            shieldedContentIds.add(contentId)
        }
    }

    /**
     * Authors follow the same pattern: the in-memory list affects later loadComment pages and the
     * author check in the next loadData.
     */
    fun shieldUser(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            BaseDatabase.instance.shieldDao().insert(userId)
            shieldedUserIds.add(userId)
        }
    }

    /**
     * Shared result holder: success posts keep the default code 1000 and carry data, while
     * failures carry the code, message and network flag with null data.
     */
    data class ModelBaseData<T>(
        val code: Int = 1000,
        val data: T? = null,
        val msg: String = "",
        val isNetError: Boolean = false
    )

    /**
     * content is the full share text on success, or otherwise a message or exception text; code is
     * the server code, or -1 after an exception.
     */
    data class ModelShortUrl(
        val content: String = "",
        val shareUrl: String = "",
        val code: Int = 1000
    )
}
