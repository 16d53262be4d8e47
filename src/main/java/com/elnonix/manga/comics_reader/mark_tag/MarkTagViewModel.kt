/*
 * Loads, dismisses and submits a per-comic tag-marking task over HTTP, parsing replies with Moshi.
 * loadTask clears the cached task and, on a reply code of 1000, stores the reply in task and posts
 * it to taskResult. submitTags lowercases the tag names and sends them; on success it credits any
 * diamond reward to the app-scoped UserViewModel and posts a Result to data. Every call runs on
 * Dispatchers.IO in viewModelScope, which is why results go out through postValue. task is cleared
 * when loadTask starts, on onCloseConfirmed and after a successful submit.
 */
package com.elnonix.manga.comics_reader.mark_tag

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelTags
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.lang.reflect.ParameterizedType
import java.util.Locale
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MarkTagViewModel : BaseViewModel<Float>() {

    /**
     * Holds the last detail reply with code 1000; it is null while loading, after a close, or
     * after a successful submit.
     */
    var task: MarkTagTask? = null

    /** Each task that came (the reader's entry then checks whether to show). */
    val taskResult = androidx.lifecycle.MutableLiveData<MarkTagTask>()

    /**
     * Fire-and-forget POST with type 0: no listener is set, so the reply is ignored and task is
     * not touched here.
     */
    fun closeMarkTagTask() {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/tagkeywords/setting").apply {
                params["type"] = 0
            }.post()
        }
    }

    fun loadTask(comicsId: String) {
        // Cleared first, so task stays null if the reply fails or carries a code other than 1000.
        task = null
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/tagkeywords/detail").apply {
                params["mangaId"] = comicsId
                listener = object : HttpRequest.ResponseListener() {
                    // Failures are swallowed, so taskResult receives nothing.
                    override suspend fun failure(code: Int, msg: String, isExpired: Boolean) {

                    }

                    override suspend fun success(response: String) {
                        // Response type comes from the token's generic superclass, falling back to the class itself
                        val genericSuperclass = MarkTagTaskTypeToken::class.java.genericSuperclass
                        // If the token's superclass is parameterized, its first type argument
                        // (MarkTagTask) is used; otherwise the plain class is used.
                        val type = if (genericSuperclass != null) {
                            (genericSuperclass as ParameterizedType).actualTypeArguments?.firstOrNull()
                        } else {
                            null
                        }
                        val model = JsonHelper.moshi
                            .adapter<MarkTagTask>(type ?: MarkTagTask::class.java)
                            .fromJson(response) as MarkTagTask
                        // Only code 1000 yields a task; any other code is dropped without notice.
                        if (model.code == 1000) {
                            task = model
                            taskResult.postValue(model)
                        }
                    }

                }
            }.post()
        }
    }

    /** The user closed the tag dialog for good (asked on close once two chapters were read): the task goes. */
    fun onCloseConfirmed() {
        // Cleared locally at once, without waiting for the server call.
        task = null
        closeMarkTagTask()
    }

    fun submitTags(
        comicsId: String, comicsName: String,
        comicsCnName: String, chapterId: String, chapterName: String,
        tags: List<ModelTags>, time: Double
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Mutates the caller's ModelTags objects in place. Locale.ENGLISH keeps the result
            // independent of the device locale.
            tags.forEach {
                it.name = it.name?.lowercase(Locale.ENGLISH)
            }
            APIBuilder("api/new/tagkeywords/send").apply {
                params["bookId"] = comicsId
                params["bookName"] = comicsName
                params["bookCnName"] = comicsCnName
                params["chapterId"] = chapterId
                params["chapterName"] = chapterName
                params["list"] = tags
                params["time"] = time
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        // Reports the code and message with no payload.
                        data.postValue(BaseViewModel.Result(code, null, msg, false))
                    }

                    override suspend fun success(response: String) {
                        // Response type comes from the token's generic superclass, falling back to the class itself
                        val genericSuperclass = SubmitResultTypeToken::class.java.genericSuperclass
                        // Same type resolution as in loadTask, here yielding
                        // ModelTagsSubmitResult.
                        val type = if (genericSuperclass != null) {
                            (genericSuperclass as ParameterizedType).actualTypeArguments?.firstOrNull()
                        } else {
                            null
                        }
                        val result = JsonHelper.moshi
                            .adapter<ModelTagsSubmitResult>(type ?: ModelTagsSubmitResult::class.java)
                            .fromJson(response) as ModelTagsSubmitResult
                        if (result.code == 1000) {
                            // A zero reward skips the user update; for example, diamond 5.0 adds
                            // 5.0 gems.
                            if (result.diamond > 0F) {
                                // The UserViewModel comes from the app-wide store, so the gems go
                                // to the app-scoped instance rather than one owned by this screen.
                                val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                                ViewModelProvider(appViewModelStore, factory)
                                    .get(UserViewModel::class.java)
                                    .addGems(result.diamond)
                            }
                            // Success carries the diamond amount, which is 0 when nothing was
                            // awarded.
                            data.postValue(BaseViewModel.Result(1000, result.diamond, "", false))
                            task = null
                        } else {
                            // Non-1000 codes reuse the failure path, with the server msg or a
                            // generic network-error string.
                            failure(
                                result.code,
                                result.msg ?: BaseApp.getInstance().getString(R.string.network_error),
                                false
                            )
                        }
                    }

                }
            }.post()
        }
    }

    /**
     * Detail reply; the constructor defaults fill any fields the JSON omits.
     */
    @JsonClass(generateAdapter = true)
    data class MarkTagTask(
        val show: Boolean = false,
        val validReads: Int = 10,
        val userClose: Boolean = false,
        val list: List<ModelTags>? = null,
        val diamond: Float = 0F,
    ) : APIModel()

    /**
     * Send reply; diamond is the reward and defaults to 0 when absent.
     */
    @JsonClass(generateAdapter = true)
    data class ModelTagsSubmitResult(
        val diamond: Float = 0F,
    ) : APIModel()
}
