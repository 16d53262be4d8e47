package com.elnonix.manga.increase.regress

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.x_2

import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import com.elnonix.manga.util.EventLogHelp

import event.AppEventBus

import event.FavoriteEvent

import json.JsonModel
import json.JsonParser

import settings.WaitFreeSettings

import kotlinx.coroutines.launch
import kotlinx.coroutines.q0_2

class RegressVM : BaseViewModel<RegressVM.ModelRec>() {

    val receiveState = x_2<BaseViewModel.State<ModelReceive>>()

    fun loadData(tags: ArrayList<String>) {
        viewModelScope.launch(q0_2.b) {
            APIBuilder("api/new/regressgifts/reader/page")
                .apply {
                    if (tags != null) {
                        put("tags", tags)
                    }
                }
                .setOnResult(object : HttpRequest.ResultCallback() {
                    override suspend fun onResultError(code: Int, message: String, isNetError: Boolean) {
                        data.i(BaseViewModel.State(code, msg = message, isNetError = isNetError))
                    }

                    override suspend fun onResultSuccess(response: String) {
                        // The result is posted with the response code whether or not it signals
                        // success, so observers must check it.
                        val model = JsonParser.fromJson<ModelRec>(response)
                        data.i(BaseViewModel.State(model.code, model))
                    }
                })
                .post()
        }
    }

    /**
     * Either list is null when the response omits it, so readers must handle null separately from
     * empty.
     */
    @JsonClass(generateAdapter = true)
    data class ModelRec(
        val bookList: List<ModelRecommend>? = null,
        val recommendList: List<ModelRecommend>? = null
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelRecommend(
        val name: String = "",
        val bookId: String = "",
        val cover: String? = "",
        val tag: String? = "",
        val score: Double = .0,
        val recommendType: Int = 0
    ) : JsonModel()

    fun receiveBook(bookId: String) {
        viewModelScope.launch(q0_2.b) {
            APIBuilder("api/new/regressgifts/reader/receive")
                .apply {
                    if (bookId != null) {
                        put("bookId", bookId)
                    }
                }
                .setOnResult(object : HttpRequest.ResultCallback() {
                    override suspend fun onResultError(code: Int, message: String, isNetError: Boolean) {
                        receiveState.i(BaseViewModel.State(isNetError, message, code, null))
                        // Favoriting runs on both the error and success paths, so the book is
                        // liked even when claiming the gift fails.
                        likeBook(bookId)
                    }

                    override suspend fun onResultSuccess(response: String) {
                        val receive = JsonParser.fromJson<ModelReceive>(response)
                        if (receive.isSuccess()) {
                            // mangaId is excluded from JSON, so it is filled from the request here
                            // for observers to know which book was claimed.
                            receive.mangaId = bookId
                            receiveState.i(BaseViewModel.State(receive.code, receive))
                            likeBook(bookId)
                        } else {
                            // A non-success code is routed through onResultError, so the failure
                            // state is posted and the book is still added to favorites.
                            onResultError(receive.code, receive.msg ?: "", false)
                        }
                    }
                }).post()
        }
    }

    /**
     * mangaId defaults to an empty string and is set only after a successful claim.
     */
    @JsonClass(generateAdapter = true)
    data class ModelReceive(
        @Json(ignore = true)
        var mangaId: String? = "",
        val freeType: Int = 0,
        val freeCps: Int = 0
    ) : APIModel()

    // Adds the book to the user's favorites and syncs the local subscriptions
    private suspend fun likeBook(bookId: String) {
        val firebaseLog = FirebaseAnalytics.getInstance(BaseApp.app)
        firebaseLog.a(null, "favorite")

        val likeBookList = ArrayList<ModelSubscribeItem>()
        AppDatabase.getInstance().mangaRecentDao().also {
            // With no recent-read record for the book, the subscription starts at chapter index 0.
            val readChapterId = it.queryByMangaId(bookId)?.chapterIndex ?: 0
            likeBookList.add(ModelSubscribeItem(bookId, readChapterId))
        }

        val userVM = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.app)
        )[UserViewModel::class]
        val userId = userVM.getUserId()
        val groupIds = arrayListOf<String>().apply { this.add("0") }
        APIBuilder("api/new/user/likeBooks")
            .apply {
                put("channelId", 0)
                put("sourceType", 8)
                put("isFirst", WaitFreeSettings.isFirst)
                put("sourceContent", "")
                put("list", likeBookList)
                put("groupIds", groupIds)
            }
            .setOnResult(object : HttpRequest.ResultCallback() {
                // Failures here are ignored. The claim result has already been posted to
                // receiveState.
                override suspend fun onResultError(
                    code: Int,
                    message: String,
                    isNetError: Boolean
                ) {

                }

                override suspend fun onResultSuccess(response: String) {
                    val result = JsonParser.fromJson<ModelFavoriteResult>(response)
                    // Only code 1000 counts as success. Any other code leaves the local database
                    // untouched and posts no event.
                    if (result.code == 1000) {
                        // These writes run in the app scope, so they can finish even after this
                        // view model is cleared.
                        BaseApp.app.launch {
                            result.list.forEach { subscribe ->
                                subscribe.userId = userId
                                // Existing rows are tagged with the current user before insertAll,
                                // so both old and new entries carry the same userId.
                                AppDatabase.getInstance().mangaSubscribeDao().updateByMangaId(
                                    subscribe.mangaId,
                                    userId
                                )
                                EventLogHelp.logSubscribe(
                                    subscribe.mangaId,
                                    subscribe.name,
                                    1,
                                    (subscribe.type == 0),
                                    subscribe.isMarked,
                                    null,
                                    null,
                                    "",
                                    ""
                                )
                            }
                            AppDatabase.getInstance().mangaSubscribeDao().insertAll(result.list)
                            // The event is posted only after the insert, so listeners reading the
                            // database see the new favorite.
                            FavoriteEvent(bookId, true).let {
                                AppEventBus.post(it)
                            }
                        }
                    }
                }
            }).post()
    }
}
