/*
 * Requests a page of recommended books and claims a book for free, both as background POST calls
 * whose results are posted to LiveData. loadData sends the tags to the page endpoint and publishes
 * the parsed ModelRec through the inherited data LiveData. receiveBook posts to the receive
 * endpoint and reports to receiveState. On every outcome it then calls likeBook, which logs an
 * analytics event, sends the book to the likeBooks endpoint and, on code 1000, stores the returned
 * favorites locally and broadcasts a SubscribeEvent.
 */
package com.elnonix.manga.increase.regress

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import com.elnonix.manga.detail.logFavoriteEvent

import event.AppEventBus

import unnamed.SubscribeEvent

import unnamed.BaseModel

import unnamed.AppPrefs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegressVM : BaseViewModel<RegressVM.ModelRec>() {

    /**
     * Kept apart from the inherited data LiveData so that receive results never replace the loaded
     * page for its observers.
     */
    val receiveState = MutableLiveData<BaseViewModel.Result<ModelReceive>>()

    fun loadData(tags: ArrayList<String>) {
        // Runs on the IO dispatcher, so every LiveData update below uses postValue rather than
        // setValue.
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/regressgifts/reader/page")
                .apply {
                    if (tags != null) {
                        params["tags"] = tags
                    }
                }
                
                .apply { listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, message: String, isNetError: Boolean) {
                        data.postValue(BaseViewModel.Result(code, null, message, false))
                    }

                    override suspend fun success(response: String) {
                        val model = fromJson<ModelRec>(response)
                        // A null msg becomes an empty string, so observers never get a null
                        // message.
                        data.postValue(BaseViewModel.Result(model.code, model, model.msg.orEmpty(), false))
                    }
                } }
                .post()
        }
    }

    /**
     * Both lists default to null, so a response that leaves either one out yields null rather than
     * an empty list, and observers must check for it.
     */
    @JsonClass(generateAdapter = true)
    data class ModelRec(
        val bookList: List<ModelRecommend>? = null,
        val recommendList: List<ModelRecommend>? = null
    ) : APIModel()

    /**
     * Moshi fills these defaults when a field is absent, but cover and tag can still become null
     * when the JSON holds an explicit null.
     */
    @JsonClass(generateAdapter = true)
    data class ModelRecommend(
        val name: String = "",
        val bookId: String = "",
        val cover: String? = "",
        val tag: String? = "",
        val score: Double = .0,
        val recommendType: Int = 0
    ) : BaseModel(0)

    fun receiveBook(bookId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/regressgifts/reader/receive")
                .apply {
                    if (bookId != null) {
                        params["bookId"] = bookId
                    }
                }
                
                .apply { listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, message: String, isNetError: Boolean) {
                        // The book is favorited even when the receive call fails, so a failed
                        // claim still subscribes the user.
                        receiveState.postValue(BaseViewModel.Result(code, null, message, false))
                        likeBook(bookId)
                    }

                    override suspend fun success(response: String) {
                        val receive = fromJson<ModelReceive>(response)
                        // A business-level failure is sent through failure(), so likeBook runs
                        // once on every path: a successful claim, a rejected claim or a transport
                        // error.
                        if (receive.isSuccess) {
                            // mangaId is ignored by JSON and stays "" after parsing, so it is set
                            // here to tell observers which book was received.
                            receive.mangaId = bookId
                            receiveState.postValue(BaseViewModel.Result(receive.code, receive, receive.msg.orEmpty(), false))
                            likeBook(bookId)
                        } else {
                            failure(receive.code, receive.msg ?: "", false)
                        }
                    }
                } }.post()
        }
    }

    /**
     * mangaId is filled in by the caller after parsing, while freeType and freeCps come from the
     * response and default to 0.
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
        /**
         * The event is logged before the request, so it is recorded even when the favorite call
         * later fails.
         */
        val firebaseLog = FirebaseAnalytics.getInstance(BaseApp.get())
        firebaseLog.logEvent("favorite", null)

        val likeBookList = ArrayList<ModelSubscribeItem>()
        AppDatabase.historyDao().also {
            // Sends the last read chapter from local history, or 0 when the book has no history
            // row; an unread book becomes ModelSubscribeItem(bookId, 0).
            val readChapterId = it.findByMangaId(bookId)?.chapterIndex ?: 0
            likeBookList.add(ModelSubscribeItem(bookId, readChapterId))
        }

        /**
         * Takes UserViewModel from the app-wide store, so it reads the same user state as the rest
         * of the app.
         */
        val userVM = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java]
        val userId = userVM.getUserId()
        val groupIds = arrayListOf<String>().apply { this.add("0") }
        APIBuilder("api/new/user/likeBooks")
            .apply {
                params["channelId"] = 0
                params["sourceType"] = 8
                params["isFirst"] = AppPrefs.isFirst
                params["sourceContent"] = ""
                params["list"] = likeBookList
                params["groupIds"] = groupIds
            }
            
            .apply { listener = object : HttpRequest.ResponseListener() {
                // Failures are dropped: nothing is posted, nothing is retried and the local
                // favorites stay unchanged.
                override suspend fun failure(
                    code: Int,
                    message: String,
                    isNetError: Boolean
                ) {

                }

                override suspend fun success(response: String) {
                    val result = fromJson<ModelFavoriteResult>(response)
                    // Only code 1000 counts as success; any other code is silently ignored.
                    if (result.code == 1000) {
                        // The database work runs in the application's scope, not viewModelScope,
                        // so it is not cancelled when this ViewModel is cleared.
                        BaseApp.get().launch {
                            result.result.forEach { subscribe ->
                                subscribe.userId = userId
                                // Each returned item is given the current userId before insertAll,
                                // so the inserted rows belong to this user.
                                AppDatabase.favoriteComicsDao().updateByMangaId(
                                    subscribe.mangaId,
                                    userId
                                )
                                logFavoriteEvent(
                                    subscribe.mangaId,
                                    subscribe.name,
                                    1,
                                    false,
                                    false,
                                    "",
                                    ""
                                )
                            }
                            AppDatabase.favoriteComicsDao().insertAll(result.result)
                            // Posted after the database writes with the requested bookId, so
                            // listeners can read the updated favorites.
                            SubscribeEvent(bookId, true).let {
                                AppEventBus.post(it)
                            }
                        }
                    }
                }
            } }.post()
    }
}
