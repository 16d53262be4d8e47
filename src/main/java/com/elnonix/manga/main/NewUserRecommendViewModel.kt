/*
 * Holds recommendation requests and their results for one owner of the view model. loadData sends
 * the chosen tags and lets LoadDataRequest fill the inherited data LiveData. receiveBook claims
 * one book, and ReceiveBookRequest then posts to bookResult and calls likeBook whether or not the
 * claim succeeded. likeBook adds that book to the user's favorites on the server. For a code-1000
 * reply, it replaces the matching local favorite rows and then posts a FavoriteEvent. Results
 * reach callers only through LiveData and the event bus, never as return values.
 */
package com.elnonix.manga.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import json.JsonHelper
import base.ModelComic
import event.AppEventBus
import events.FavoriteEvent
import unnamed.AppPrefs

import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.Globals
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import com.elnonix.manga.util.EventLogHelp

import java.lang.reflect.ParameterizedType

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewUserRecommendViewModel : BaseViewModel<NewUserRecommendViewModel.ModelRec>() {

    /**
     * Filled by ReceiveBookRequest with either a ModelReceive whose mangaId is set, or a code/msg
     * error result.
     */
    val bookResult = MutableLiveData<BaseViewModel.ModelResult<ModelReceive>>()

    /**
     * Returns at once. The parsed page arrives later in the inherited data LiveData.
     */
    fun loadData(tags: ArrayList<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/newuser/v1/reader/page")
                .apply {
                    addParam(tags, "tags")
                    listener = LoadDataRequest(this@NewUserRecommendViewModel)
                }
                .request()
        }

    }

    /**
     * bookId goes both into the request and into the listener. The listener needs it because the
     * response never carries mangaId, and likeBook needs it afterwards.
     */
    fun receiveBook(bookId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/newuser/v1/reader/receive")
                .apply {
                    addParam(bookId, "bookId")
                    listener = ReceiveBookRequest(bookId, this@NewUserRecommendViewModel)
                }
                .request()
        }
    }

    /**
     * The body of the page response. Both lists default to null, so a missing field parses as null
     * rather than as an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class ModelRec(
        val title: String? = "",
        val content: String? = "",
        val bookList: MutableList<ModelRecommend>? = null,
        val recommendList: MutableList<ModelRecommend>? = null,
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelRecommend(
        val name: String = "",
        val bookId: String = "",
        val cover: String? = "",
        val tag: String? = "",
        val score: Double = 0.0,
        val recommendType: Int = 0
    ) : ModelComic()

    /**
     * Moshi ignores mangaId, so it stays empty after parsing until ReceiveBookRequest copies the
     * requested bookId into it.
     */
    @JsonClass(generateAdapter = true)
    data class ModelReceive(
        @Json(ignore = true) var mangaId: String? = "",
        var freeType: Int = 0,
        var freeCps: Int = 0,
    ) : APIModel()

    /**
     * Suspends only while the request is sent. The database writes run later in a separate
     * coroutine.
     */
    suspend fun likeBook(bookId: String) {
        FirebaseAnalytics.getInstance(Globals.appContext()).a(null, "favorite")
        /**
         * The list holds exactly one item. Its type comes from the local subscribe record for the
         * book, and is 0 when no record exists.
         */
        val list = arrayListOf(
            ModelSubscribeItem(
                bookId,
                AppDatabase.db.subscribeRecordDao().findComicsById(bookId)?.type ?: 0
            )
        )
        /**
         * Read once before the request and captured by the success callback. It tags and scopes
         * every favorite row written below.
         */
        val userId = ViewModelProvider(
            Globals.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java).gainUserId()
        val groupIds = arrayListOf("0")
        APIBuilder("api/new/user/likeBooks")
            .apply {
                addParam(0, "channelId")
                addParam(8, "sourceType")
                addParam(AppPrefs.isFirst, "isFirst")
                addParam("", "sourceContent")
                addParam(list, "list")
                addParam(groupIds, "groupIds")
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun success(response: String) {
                        // Resolve the generic type captured by the token class
                        val genericSuperclass = LikeBookResultType::class.java.genericSuperclass
                        val type = genericSuperclass?.let {
                            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                        }
                        val result = JsonHelper.moshi
                            .adapter<ModelFavoriteResult>(type ?: ModelFavoriteResult::class.java)
                            .fromJson(response) as ModelFavoriteResult
                        // Only a code of 1000 leads to any local change. Any other code is dropped
                        // silently, the same as a transport failure.
                        result.takeIf { it.code == 1000 }?.let { modelBookResult ->
                            BaseApp.instance.launch(EmptyCoroutineContext) {
                                modelBookResult.items.forEach {
                                    // userId is set before saveAll, so the stored rows belong to
                                    // this user.
                                    it.userId = userId
                                    // The existing row for the same manga and user is deleted
                                    // first, so the later saveAll replaces it instead of adding a
                                    // second copy.
                                    AppDatabase.db.favoriteComicsDao()
                                        .deleteById(it.mangaId, userId)
                                    EventLogHelp.logReadUnlock(
                                        bookId = it.mangaId,
                                        bookName = it.name,
                                        type = 1,
                                        isPaid = it.paidType == 0,
                                        isUpdate = it.isAuto,
                                    )
                                }
                                AppDatabase.db.favoriteComicsDao()
                                    .saveAll(modelBookResult.items)
                                // Posted only after every delete and the saveAll have run. It
                                // carries the requested bookId, not the item ids.
                                AppEventBus.post(FavoriteEvent(bookId, true))
                            }
                        }
                    }

                    // A failure leaves the database unchanged and posts nothing.
                    override suspend fun failure(code: Int, msg: String, isError: Boolean) {
                    }
                }
            }
            .request()

    }
}
