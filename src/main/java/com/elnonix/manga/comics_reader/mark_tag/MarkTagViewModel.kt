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

/**
 * LiveData carries the diamond reward from a successful submit, or an error result when a submit
 * fails.
 */
class MarkTagViewModel : BaseViewModel<Float>() {

    var task: MarkTagTask? = null

    fun closeMarkTagTask() {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/tagkeywords/setting").apply {
                // No listener is set, so this request's outcome is never observed.
                add(0, "type")
            }.execute()
        }
    }

    fun loadTask(comicsId: String) {
        // Cleared before loading so a task from an earlier comic is never kept; it stays null
        // unless the response has code 1000.
        task = null
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/tagkeywords/detail").apply {
                add(comicsId, "mangaId")
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, isExpired: Boolean) {

                    }

                    override suspend fun success(response: String) {
                        // Response type comes from the token's generic superclass, falling back to the class itself
                        val genericSuperclass = MarkTagTaskTypeToken::class.java.genericSuperclass
                        val type = if (genericSuperclass != null) {
                            (genericSuperclass as ParameterizedType).actualTypeArguments?.firstOrNull()
                        } else {
                            null
                        }
                        val model = JsonHelper.moshi
                            .adapter<MarkTagTask>(type ?: MarkTagTask::class.java)
                            .fromJson(response) as MarkTagTask
                        if (model.code == 1000) {
                            task = model
                        }
                    }

                }
            }.execute()
        }
    }

    fun submitTags(
        tags: List<ModelTags>, comicsId: String, comicsName: String,
        comicsCnName: String, chapterId: String, chapterName: String,
        time: Double
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            tags.forEach {
                // Lowercases the caller's ModelTags objects in place before they are serialized.
                it.name = it.name?.lowercase(Locale.ENGLISH)
            }
            APIBuilder("api/new/tagkeywords/send").apply {
                add(comicsId, "bookId")
                add(comicsName, "bookName")
                add(comicsCnName, "bookCnName")
                add(chapterId, "chapterId")
                add(chapterName, "chapterName")
                add(tags, "list")
                add(time, "time")
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, isExpired: Boolean) {
                        liveData.postValue(BaseViewModel.ResultData(code, msg = msg, isExpired = isExpired))
                    }

                    override suspend fun success(response: String) {
                        // Response type comes from the token's generic superclass, falling back to the class itself
                        val genericSuperclass = SubmitResultTypeToken::class.java.genericSuperclass
                        val type = if (genericSuperclass != null) {
                            (genericSuperclass as ParameterizedType).actualTypeArguments?.firstOrNull()
                        } else {
                            null
                        }
                        val result = JsonHelper.moshi
                            .adapter<ModelTagsSubmitResult>(type ?: ModelTagsSubmitResult::class.java)
                            .fromJson(response) as ModelTagsSubmitResult
                        if (result.code == 1000) {
                            // Only a positive reward updates the balance. The app-wide store gives
                            // the shared UserViewModel instance rather than one tied to this
                            // screen.
                            if (result.diamond > 0F) {
                                val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                                ViewModelProvider(appViewModelStore, factory)
                                    .get(UserViewModel::class.java)
                                    .updateDiamond(result.diamond)
                            }
                            // Posted even when the reward is 0, so observers still see a
                            // successful submit.
                            liveData.postValue(BaseViewModel.ResultData(data = result.diamond))
                            // A submitted task is dropped so it is not offered again.
                            task = null
                        } else {
                            // Non-1000 codes take the failure path with isExpired false; a null
                            // message falls back to the network_error string.
                            failure(
                                result.code,
                                result.msg ?: BaseApp.getInstance().getString(R.string.network_error),
                                false
                            )
                        }
                    }

                }
            }.execute()
        }
    }

    /**
     * Defaults apply to fields absent from the JSON, e.g. validReads becomes 10.
     */
    @JsonClass(generateAdapter = true)
    data class MarkTagTask(
        val show: Boolean = false,
        val validReads: Int = 10,
        val userClose: Boolean = false,
        val list: List<ModelTags>? = null,
        val diamond: Float = 0F,
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelTagsSubmitResult(
        val diamond: Float = 0F,
    ) : APIModel()
}
