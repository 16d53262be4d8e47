/*
 * Backs a recommendation page built from tags the user picked. loadData sends the tags to the
 * server and then requests the page, whose parsed ModelRec reaches data through RecLoadCallback.
 * receiveBook may first claim a book through the receive endpoint. On every outcome it then
 * favorites the book via likeBook and posts a ModelReceive result to receiveLiveData. likeBook
 * sends the favorite and copies the returned rows into the local favorites table. All requests run
 * on Dispatchers.IO inside viewModelScope, so results are delivered with postValue.
 */
package com.elnonix.manga.main.newuser5

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.increase.newuser5.SettingTagsCallback
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.detail.logFavoriteEvent

class NewUserRec5ViewModel : BaseViewModel<NewUserRec5ViewModel.ModelRec>() {

    /**
     * Holds receiveBook's outcome: no data on failure, or a locally built ModelReceive with code
     * 1000 when no claim is made.
     */
    val receiveLiveData = MutableLiveData<BaseViewModel.Result<ModelReceive>>()

    /**
     * receiveBook re-sends these tags to the tag-setting endpoint only when the list is non-empty.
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
     * The tag-setting request is issued before the page request, and RecLoadCallback handles the
     * page result rather than this method.
     */
    fun loadData(tags: ArrayList<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            setTags(tags)
            val request = APIBuilder("api/new/newuser/v3/reader/page")
            request.params["tags"] = tags
            request.callback = RecLoadCallback(this@NewUserRec5ViewModel)
            request.post()
        }
    }

    /**
     * Used by both loadData and receiveBook; SettingTagsCallback, which receives this view model
     * and the tag list, handles the response.
     */
    private suspend fun setTags(tags: List<String>) {
        val request = APIBuilder("api/new/newuser/tags/setting")
        request.params["tags"] = tags
        request.callback = SettingTagsCallback(this, tags)
        request.post()
    }

    private suspend fun likeBook(bookId: String) {
        FirebaseAnalytics.getInstance(BaseApp.get()).logEvent("favorite", null)

        val fav = ArrayList<ModelSubscribeItem>()
        // The highest chapter index read locally for this book, or 0 when nothing is stored,
        // because maxOrNull returns null for an empty result; read indices 2, 5 and 3 give 5.
        val chapterIndex = AppDatabase.chapterReadDao().getReadChapterIndex(bookId).maxOrNull()
        fav.add(ModelSubscribeItem(bookId, chapterIndex ?: 0))
        // The shared UserViewModel lives in the app-wide view model store
        val userId = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java].getUserId()
        val req = APIBuilder("api/new/user/likeBooks")
        req.params["channelId"] = 0
        req.params["sourceType"] = 8
        req.params["isFirst"] = AppSettings.isFirstUse2()
        req.params["sourceContent"] = ""
        req.params["list"] = fav
        req.params["groupIds"] = arrayListOf("0")
        req.callback = object : HttpRequest.ResponseListener() {
            override suspend fun success(result: String) {
                val modelFavoriteResult = fromJson<ModelFavoriteResult>(result)
                // Only code 1000 touches the local table; any other code leaves it unchanged.
                if (modelFavoriteResult.code == 1000) {
                    // Each returned row is stamped with the current user, and any stored row for
                    // that manga is deleted first, so the insert replaces entries.
                    modelFavoriteResult.result.forEach {
                        it.userId = userId
                        AppDatabase.favoriteComicsDao().deleteFavorite(it.mangaId, userId)
                        logFavoriteEvent(it.mangaId, it.name, 1, it.updateState == 0, it.updateState == 1, "", "")
                    }
                    AppDatabase.favoriteComicsDao().insertAll(modelFavoriteResult.result)
                }
            }
        }
        req.post()
    }

    /**
     * isReceive chooses between claiming the book on the server and building a local result with
     * zero freeType and freeCps; both paths favorite the book.
     */
    fun receiveBook(isReceive: Boolean, bookId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (tags.isNotEmpty()) {
                setTags(tags)
            }
            if (isReceive) {
                val request = APIBuilder("api/new/newuser/v3/reader/receive")
                request.params["bookId"] = bookId
                request.callback = object : HttpRequest.ResponseListener() {
                    // A failed claim still favorites the book, then posts the code, message and
                    // network flag with no data.
                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        likeBook(bookId)
                        receiveLiveData.postValue(BaseViewModel.Result(code, null, msg, shouldCheckNetwork))
                    }

                    override suspend fun success(str: String) {
                        val result = fromJson<ModelReceive>(str)
                        if (result.isSuccess) {
                            // Restores the id that the adapter skips, so observers know which book
                            // was claimed.
                            result.mangaId = bookId
                            likeBook(bookId)
                            receiveLiveData.postValue(BaseViewModel.Result(result.code, result, result.msg ?: "", false))
                        } else {
                            // A parsed but unsuccessful response goes through failure, so it also
                            // favorites the book and posts a result without data.
                            failure(result.code, result.msg ?: "", false)
                        }
                    }

                }
                request.post()
            } else {
                // 1000 is the same code likeBook treats as success.
                val modelReceive = ModelReceive(bookId, 0, 0)
                likeBook(bookId)
                receiveLiveData.postValue(BaseViewModel.Result(1000, modelReceive, "", false))
            }
        }
    }
}
