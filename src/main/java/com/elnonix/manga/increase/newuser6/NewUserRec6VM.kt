/*
 * Drives a new-user recommendation screen. loadData fetches a page of recommended books into
 * rec6Data and keeps its version. receive favorites the chosen books through a likeBooks request,
 * which also updates the local favorites table, and then through a likes request whose outcome
 * goes to receiveResult. closePage turns true only after that outcome is success or an accepted
 * code and the three-second timer from startTimer has fired, so both receive and startTimer must
 * run for the page to close. Network work runs on the IO dispatcher and publishes with postValue.
 */
package com.elnonix.manga.increase.newuser6

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ModelReaderPage
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BaseModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewUserRec6VM : ViewModel() {
    /**
     * Set only by a successful loadData and sent by receive. It stays empty if receive runs before
     * the page loads or if loading failed.
     */
    var version = ""
    val rec6Data = MutableLiveData<ModelRec6>()
    val receiveResult = MutableLiveData<APIModel>()
    val timerFinished = MutableLiveData<Boolean>()

    /**
     * Closes the page once the receive request has finished (successfully or with one of
     * the accepted error codes) and the timer has elapsed.
     */
    private fun updateClosePage() {
        // Runs whenever either source changes, so the request result and the timer may arrive in
        // any order. Example: the timer fires first while receiveResult is null, so nothing
        // happens; a later result with code 1103 then closes the page.
        val result = receiveResult.value
        if ((result?.isSuccess == true
                    || result?.code == 1113
                    || result?.code == 1103
                    || result?.code == 1102) && timerFinished.value == true
        ) {
            // Nothing in this class sets closePage back to false once it has become true.
            closePage.value = true
        }
    }

    val closePage = MediatorLiveData<Boolean>().apply {
        addSource(receiveResult) {
            updateClosePage()
        }
        addSource(timerFinished) {
            updateClosePage()
        }
    }

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/newuser/v4/reader/page")
            builder.callback = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // A failure is posted as a ModelRec6 that carries only code and msg, so
                    // observers of rec6Data tell failure from success by those fields.
                    rec6Data.postValue(ModelRec6().apply {
                        this.code = code
                        this.msg = msg
                    })
                }

                override suspend fun success(result: String) {
                    // Read with Gson: the page model has no generated Moshi adapter.
                    val result = GsonUtil.gson.fromJson(result, ModelRec6::class.java)
                    // Stored so that a later receive call can send it with the likes request.
                    version = result.version
                    rec6Data.postValue(result)
                }
            }
            builder.post()
        }
    }

    fun receive(bookIds: java.util.ArrayList<String>) {
        if (bookIds.isEmpty()) {
            // An empty selection posts a default APIModel without any request. Whether that closes
            // the page depends on that model's isSuccess and code.
            receiveResult.postValue(APIModel())
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Runs first in the same coroutine, so the local favorites work and the likeBooks
            // request are started before the likes request is built.
            likeBook(bookIds)
            val builder = APIBuilder("api/new/newuser/v4/reader/likes")
            // version is the value from the last successful loadData, or empty if there was none.
            builder.params["bookIds"] = bookIds
            builder.params["version"] = version
            builder.callback = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    receiveResult.postValue(APIModel().apply {
                        this.code = code
                        this.msg = msg
                    })
                }

                override suspend fun success(result: String) {
                    // On success the parsed model is posted as is; the accepted-code check in
                    // updateClosePage decides whether it closes the page.
                    receiveResult.postValue(fromJson<APIModel>(result))
                }
            }
            builder.post()
        }
    }

    /**
     * Sends each chosen book with the highest chapter index read locally. Example: recorded
     * indexes 2, 5 and 3 send 5.
     */
    private suspend fun likeBook(list: List<String>) {
        FirebaseAnalytics.getInstance(BaseApp.get()).logEvent("favorite", null)
        val subscribeList = arrayListOf<ModelSubscribeItem>()
        list.forEach {
            // A book with no reading record is sent with 0.
            val chapterIndex = AppDatabase.chapterReadDao().getReadChapterIndex(it).maxOrNull()
            subscribeList.add(ModelSubscribeItem(it, chapterIndex ?: 0))
        }
        // Reads the user id from the app-wide view model store, so the saved rows are tagged with
        // the current user.
        val userId = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java].getUserId()
        val default = arrayListOf("0")
        val builder = APIBuilder("api/new/user/likeBooks")
        builder.params["channelId"] = 0
        builder.params["sourceType"] = 8
        // The remaining parameters are fixed values for this screen; only list and isFirst change
        // between calls.
        builder.params["isFirst"] = AppSettings.isFirstUse2()
        builder.params["sourceContent"] = ""
        builder.params["list"] = subscribeList
        builder.params["groupIds"] = default
        builder.callback = object : HttpRequest.ResponseListener() {
            override suspend fun success(result: String) {
                val favorites = fromJson<ModelFavoriteResult>(result)
                // Only a response with code 1000 changes the local table; any other response
                // leaves it as it was.
                if (favorites.code == 1000) {
                    favorites.result.forEach {
                        it.userId = userId
                        // Deletes the existing row for each manga and user before insertAll, so
                        // favoriting a book again replaces its row rather than duplicating it.
                        AppDatabase.favoriteComicsDao().deleteFavorite(it.mangaId, userId)
                    }
                    AppDatabase.favoriteComicsDao().insertAll(favorites.result)
                }
            }
        }
        builder.post()
    }

    fun startTimer() {
        viewModelScope.launch {
            // viewModelScope cancels this delay if the ViewModel is cleared first; timerFinished
            // then never becomes true.
            delay(3000L)
            timerFinished.postValue(true)
        }
    }

    /**
     * equals and hashCode compare only version and list. Inherited APIModel fields such as code
     * and msg are ignored, so two failure results with default content are equal even when their
     * codes differ.
     */
    data class ModelRec6(
        var version: String = "",
        var list: MutableList<ModelRec6Info> = mutableListOf()
    ) : APIModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is ModelRec6) {
                return false
            }

            if (version != other.version) {
                return false
            }

            if (list != other.list) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = version.hashCode()
            result = 31 * result + list.hashCode()
            return result
        }
    }

    /**
     * Equality covers all six fields. In hashCode each null nullable field counts as 0, so a null
     * list and an empty list hash differently.
     */
    data class ModelRec6Info(
        var bookId: String = "",
        var cover: String? = "",
        var name: String? = "",
        var detail: String? = "",
        var tags: List<String>? = null,
        var pages: List<ModelReaderPage>? = null
    ) : BaseModel() {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is ModelRec6Info) {
                return false
            }

            if (bookId != other.bookId) {
                return false
            }

            if (cover != other.cover) {
                return false
            }

            if (name != other.name) {
                return false
            }

            if (detail != other.detail) {
                return false
            }

            if (tags != other.tags) {
                return false
            }

            if (pages != other.pages) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = bookId.hashCode()
            result = 31 * result + (cover?.hashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (detail?.hashCode() ?: 0)
            result = 31 * result + (tags?.hashCode() ?: 0)
            result = 31 * result + (pages?.hashCode() ?: 0)
            return result
        }

    }
}
