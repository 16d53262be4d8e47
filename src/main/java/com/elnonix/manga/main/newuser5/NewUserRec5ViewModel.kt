package com.elnonix.manga.main.newuser5

import android.support.v4.media.session.h_2
import androidx.datastore.preferences.protobuf.r_2
import androidx.lifecycle.s0_2
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.y_2
import unnamed.BaseModel
import jsonutil.JsonUtil
import event.AppEventBus
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.Constants
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import com.elnonix.manga.util.EventLogHelp
import event.FavoriteSyncEvent
import java.lang.reflect.ParameterizedType
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch

/**
 * Drives the new-user recommendation page: liveData carries the page (ModelRec) and
 * receiveLiveData carries the outcome of claiming or skipping a book.
 */
class NewUserRec5ViewModel : BaseViewModel<NewUserRec5ViewModel.ModelRec>() {

    val receiveLiveData = y_2<BaseViewModel.ModelData<ModelReceive>>()

    /**
     * Read by receiveBook, which resends these tags only when the list is non-empty.
     */
    val tags = arrayListOf<String>()

    @JsonClass(generateAdapter = true)
    data class ModelRec(
        var title: String? = "",
        var content: String? = "",
        var bookList: List<ModelRecommend>? = null,
        var recommendList: List<ModelRecommend>? = null,
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelRecommend(
        var name: String = "",
        var bookId: String = "",
        var cover: String? = "",
        var tag: String? = "",
        var score: Double = 0.0,
        var recommendType: Int = 0,
        var label: String = ""
    ) : BaseModel()

    @JsonClass(generateAdapter = true)
    data class ModelReceive(
        @Json(ignore = true)
        var mangaId: String? = "",
        var freeType: Int = 0,
        var freeCps: Int = 0
    ) : APIModel()

    /**
     * Both requests run in one coroutine, so the tag setting request is always sent before the
     * page request.
     */
    fun loadData(tags: ArrayList<String>) {
        viewModelScope.launch(kotlinx.coroutines.s0_2.b) {
            setTags(tags)
            val request = APIBuilder("api/new/newuser/v3/reader/page")
            request.add(tags, "tags")
            request.callback = RecLoadCallback(this@NewUserRec5ViewModel)
            request.execute()
        }
    }

    private suspend fun setTags(tags: List<String>) {
        val request = APIBuilder("api/new/newuser/tags/setting")
        request.add(tags, "tags")
        request.callback = SetTagsCallback(this, tags)
        request.execute()
    }

    /**
     * Favorites a single book, using the reader's saved chapter index for it, or 0 when there is
     * no reading record.
     */
    private suspend fun likeBook(bookId: String) {
        FirebaseAnalytics.getInstance(BaseApp.instance).a(null, "favorite")

        val fav = ArrayList<ModelSubscribeItem>()
        val bookInfo = AppDatabase.instance.bookRecordDao().findByBookId(bookId)
        fav.add(
            ModelSubscribeItem(
                bookId,
                bookInfo?.chapterIndex ?: 0
            )
        )
        // The shared UserViewModel lives in the app-wide view model store
        val userId = s0_2(AppViewModelStore.store, r_2.e(BaseApp, s0_2.a_2), 0)
            .a(UserViewModel::class.java).userId
        val req = APIBuilder("api/new/user/likeBooks")
        req.add(0, "channelId")
        req.add(8, "sourceType")
        req.add(Constants.isFirst, "isFirst")
        req.add("", "sourceContent")
        req.add(fav, "list")
        val groupIds = arrayListOf("0")
        req.add(groupIds, "groupIds")
        req.callback = object : HttpRequest.ResponseListener() {

            override suspend fun failure(code: Int, msg: String, flag: Boolean) {
            }

            override suspend fun success(str: String) {
                // Resolves the response type from the generic superclass of the anonymous token
                val genericSuperclass =
                    object : JsonUtil.TypeToken<ModelFavoriteResult>() {}.javaClass.genericSuperclass
                val type = genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments?.firstOrNull() }
                    ?: ModelFavoriteResult::class.java
                val modelFavoriteResult = h_2.i(JsonUtil.moshi, type, str) as ModelFavoriteResult
                // Only code 1000 changes local favorites; every other result is dropped.
                if (modelFavoriteResult.code == 1000) {
                    // Launched on BaseApp.instance rather than viewModelScope.
                    BaseApp.instance.launch(EmptyCoroutineContext) {
                        modelFavoriteResult.favoriteList.forEach {
                            it.userId = userId
                            // Each returned row is stamped with the current user, and any stored
                            // row for that manga and user is deleted first, so the batch insert
                            // below replaces entries instead of duplicating them.
                            AppDatabase.instance.favoriteDao().delete(it.mangaId, userId)
                            EventLogHelp.logFavorite(
                                it.mangaId,
                                it.name,
                                1,
                                it.state == 0,
                                it.isFinished,
                                null,
                                null,
                                "",
                                ""
                            )
                        }
                        AppDatabase.instance.favoriteDao().insert(modelFavoriteResult.favoriteList)
                        // Posted after the insert, so listeners reading favorites see the new
                        // rows.
                        AppEventBus.post(FavoriteSyncEvent(bookId, true))
                    }
                }
            }
        }
        req.execute()
    }

    /**
     * Every path favorites the book: the claim request's success and failure both call likeBook,
     * as does the skip branch.
     */
    fun receiveBook(isReceive: Boolean, bookId: String) {
        viewModelScope.launch(kotlinx.coroutines.s0_2.b) {
            if (tags.isNotEmpty()) {
                setTags(tags)
            }
            if (isReceive) {
                val request = APIBuilder("api/new/newuser/v3/reader/receive")
                request.add(bookId, "bookId")
                request.callback = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
                        // The book is still favorited when the claim fails.
                        likeBook(bookId)
                        receiveLiveData.i(BaseViewModel.ModelData(code, null, msg, flag))
                    }

                    override suspend fun success(str: String) {
                        val genericSuperclass =
                            object : JsonUtil.TypeToken<ModelReceive>() {}.javaClass.genericSuperclass
                        val type =
                            genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments?.firstOrNull() }
                                ?: ModelReceive::class.java
                        val result = h_2.i(JsonUtil.moshi, type, str) as ModelReceive
                        if (result.isSuccess()) {
                            result.mangaId = bookId
                            likeBook(bookId)
                            receiveLiveData.i(BaseViewModel.ModelData(result.code, result))
                        } else {
                            // A parsed non-success result takes the failure path with flag false,
                            // so it is also favorited and reported with the server's code.
                            failure(result.code, result.msg ?: "", false)
                        }
                    }

                }
                request.execute()
            } else {
                // Skipping the claim reports a result with zero freeType and freeCps and the
                // default code.
                val modelReceive = ModelReceive(bookId, 0, 0)
                likeBook(bookId)
                receiveLiveData.i(BaseViewModel.ModelData(data = modelReceive))
            }
        }
    }
}
