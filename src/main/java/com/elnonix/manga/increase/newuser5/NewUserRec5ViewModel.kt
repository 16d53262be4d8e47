/*
 * Drives a new-user recommendation step: it posts the reader's chosen tags, loads a recommended
 * reader page, and then either claims a book or likes it. Every network call runs in a
 * viewModelScope coroutine on the IO dispatcher, and answers come back through callback objects
 * that are given this view model. The tags field is the state shared with receiveBook. loadData
 * does not use it, because its argument has the same name and hides the field. When a book is not
 * claimed, the result is built locally and handed to receiveResult once the like request has been
 * made.
 */
package com.elnonix.manga.increase.newuser5

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BaseModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.ExcludeField
import unnamed.JsonGenerate
import unnamed.ResultInfo
import androidx.lifecycle.MutableLiveData

class NewUserRec5ViewModel : BaseViewModel() {
    /**
     * receiveBook resends these tags to the tag-setting endpoint on every call, as long as the
     * list is non-empty.
     */
    val tags = ArrayList<String>()
    val receiveResult = r63<ResultInfo>()

    /**
     * Posts the given tags to the tag-setting endpoint, then asks for the reader page with the
     * same tags, both inside one coroutine.
     */
    fun loadData(tags: ArrayList<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            HttpApiBuilder("api/new/newuser/tags/setting")
                .apply { tags?.let { params["tags"] = it } }
                .callback(SettingTagsCallback(this@NewUserRec5ViewModel, tags))
                .post()

            HttpApiBuilder("api/new/newuser/v3/reader/page")
                .apply { tags?.let { params["tags"] = it } }
                .callback(LoadDataCallback(this@NewUserRec5ViewModel))
                .post()
        }
    }

    /**
     * When isReceive is true, the book is claimed through the receive endpoint. Otherwise it is
     * liked and a local result is published, with no receive request sent.
     */
    fun receiveBook(isReceive: Boolean, bookId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (tags.isNotEmpty()) {
                val list = tags
                HttpApiBuilder("api/new/newuser/tags/setting").apply {
                    params["tags"] = list
                }.callback(SettingTagsCallback(this@NewUserRec5ViewModel, list)).post()
            }
            if (isReceive) {
                HttpApiBuilder("api/new/newuser/v3/reader/receive").apply {
                    bookId?.let { params["bookId"] = it }
                }.callback(ReceiveBookCallback(bookId, this@NewUserRec5ViewModel)).post()
            } else {
                // The local result sets only mangaId, to bookId. freeType and freeCps stay at
                // their default of 0.
                val data = ModelReceive(mangaId = bookId)
                // likeBook is a suspend call, so it finishes before the result is handed to
                // receiveResult.
                likeBook(bookId)
                receiveResult.i(
                    ResultInfo(data = data)
                )
            }
        }
    }

    private suspend fun likeBook(bookId: String?) {
        FirebaseAnalytics.getInstance(AppContext.context())
            .a(null, "favorite")

        // Negative values are sent as 0
        val language = if (AppSettings.language < 0) 0 else AppSettings.language
        val map = ArrayList<ModelSubscribeItem>().apply {
            // The read type comes from this book's history row. If there is no row or no value, it
            // is 0.
            val readType =
                AppDatabase.INSTANCE.comicHistoryDao().query(bookId)?.readType
                    ?: 0
            add(ModelSubscribeItem(bookId, readType))
        }
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        // ViewModelProvider returns the UserViewModel already kept in AppContext.viewModelStore,
        // rather than making a new one on each call.
        val uid = ViewModelProvider(AppContext.viewModelStore, factory)
            .get(UserViewModel::class.java)
            .getUserId()
        // groupIds always holds one entry: the primary variation as text.
        val groupList = ArrayList<String>()
        groupList.add(BaseApp.instance.primaryVariation.toString())
        // The request sends a one-item list. The clamped language goes to the callback, not to the
        // parameters: for example, -2 becomes 0 and 3 stays 3.
        HttpApiBuilder("api/new/user/likeBooks").apply {
            params["channelId"] = 0
            params["sourceType"] = 8
            params["isFirst"] = AppSettings.isFirstUse2
            params["sourceContent"] = ""
            params["list"] = map
            params["groupIds"] = groupList
        }.callback(LikeBookCallback(bookId, uid, language)).post()
    }

    /**
     * Receive result shape. The not-claimed path of receiveBook also builds it locally.
     */
    @JsonGenerate(generateAdapter = true)
    data class ModelReceive(
        @ExcludeField(ignore = true)
        var mangaId: String? = "",
        val freeType: Int = 0,
        val freeCps: Int = 0
    ) : APIModel()

    @JsonGenerate(generateAdapter = true)
    data class ModelRec(
        val title: String? = "",
        val content: String? = "",
        val bookList: List<ModelRecommend>? = null,
        val recommendList: List<ModelRecommend>? = null
    ) : APIModel()

    @JsonGenerate(generateAdapter = true)
    data class ModelRecommend(
        val name: String = "",
        val bookId: String = "",
        val cover: String? = "",
        val tag: String? = "",
        val score: Double = 0.0,
        val recommendType: Int = 0,
        val label: String = "",
    ) : BaseModel(0)
}
