/*
 * Backs an invite screen. It fetches invite info by code, loads the user's own share data, uploads
 * a chosen set of book ids against the loaded invite code, adds books to favorites and rebuilds a
 * local list of favorited books. Each request goes through APIBuilder with a callback that parses
 * the JSON body with Moshi on the IO dispatcher and posts the result to LiveData, while errors
 * post a model holding only the code and message. uploadBook reads the invite code from the
 * listResult that loadData fills, so without an earlier successful loadData it sends an empty
 * code.
 */
package com.elnonix.manga.increase.invite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import event.AppEventBus
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import unnamed.EventParamsHelper
import unnamed.FavoriteChangeEvent
import unnamed.UserPreferences
import com.elnonix.manga.account.UserSession
import unnamed.AppContext

class InviteVM: BaseListViewModel<ModelInvite>() {

    /**
     * Receives either the parsed reply of uploadBook or an APIModel built from the error message
     * and code.
     */
    val uploadResult = MutableLiveData<APIModel>()
    /**
     * Stays null until the loadLibrary coroutine finishes, and each call replaces it with a new
     * list.
     */
    var libraryBooks: ArrayList<ModelInviteBook>? = null

    /**
     * Holds the outcome of getBook apart from the inherited listResult used by loadData, so the
     * two requests never overwrite each other's result.
     */
    val bookResult = MutableLiveData<BaseListViewModel.ModelBaseList<ModelInvite>>()
    fun getBook(code: String) {
        viewModelScope.launch(Dispatchers.Main) {
            APIBuilder("api/excitationsys/invitecode/info")
                .apply {
                    params["code"] = code
                    callback = object : HttpRequest.ResponseCallback() {
                        override suspend fun onError(code: Int, msg: String, isNetError: Boolean) {
                            // On failure no data is attached, only the code and message, so
                            // observers must check the code before reading data.
                            bookResult.postValue(BaseListViewModel.ModelBaseList(code, message = msg))
                        }

                        override suspend fun onSuccess(data: String) {
                            // The non-null assertion makes a body that parses to null throw inside
                            // the callback instead of posting anything.
                            val model = withContext(Dispatchers.IO) {
                                MoshiProvider.getMoshi().adapter(ModelInvite::class.java)
                                    .fromJson(data)!!
                            }
                            // The status passed on is the code from the parsed body, not from the
                            // transport, so a reply that arrives but carries a failure code still
                            // lands here.
                            bookResult.postValue(BaseListViewModel.ModelBaseList(model.code, model))
                        }
                    }
                }.post()
        }
    }

    fun loadData(sourceType: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            APIBuilder("api/excitationsys/invitecode/share")
                .apply {
                    params["sourceType"] = sourceType
                    callback = object : HttpRequest.ResponseCallback() {
                        override suspend fun onError(code: Int, msg: String, isNetError: Boolean) {
                            listResult.postValue(BaseListViewModel.ModelBaseList(code, message = msg))
                        }

                        override suspend fun onSuccess(data: String) {
                            val model = withContext(Dispatchers.IO) {
                                MoshiProvider.getMoshi().adapter(ModelInvite::class.java)
                                    .fromJson(data)!!
                            }
                            listResult.postValue(BaseListViewModel.ModelBaseList(model.code, model))
                        }
                    }
                }.post()
        }
    }

    fun uploadBook(selectBook: List<String>?) {
        viewModelScope.launch(Dispatchers.Main) {
            APIBuilder("api/excitationsys/invitecode/books")
                .apply {
                    // Takes the invite code from the last loadData result, falling back to an
                    // empty string when that result or its data is missing.
                    params["code"] = listResult.value?.data?.inviteCode ?: ""
                    // A null selection leaves bookIds out of the request entirely, whereas an
                    // empty list still sends the parameter.
                    selectBook?.let {
                        params["bookIds"] = it
                    }
                    callback = object : HttpRequest.ResponseCallback() {
                        override suspend fun onError(code: Int, msg: String, isNetError: Boolean) {
                            uploadResult.postValue(APIModel(msg, code))
                        }

                        override suspend fun onSuccess(data: String) {
                            val model = withContext(Dispatchers.IO) {
                                MoshiProvider.getMoshi().adapter(APIModel::class.java).fromJson(data)!!
                            }
                            uploadResult.postValue(model)
                        }
                    }
                }.post()
        }
    }

    fun favoriteComics(favorite: List<ModelInviteBook>, preMdl: String, preMdlID: String) {
        // Runs on IO so the per-book database lookups below stay off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            FirebaseAnalytics.getInstance(AppContext.getAppContext()).a(null, "favorite")
            val list = ArrayList<ModelSubscribeItem>()
            for (book in favorite) {
                val record = AppDatabase.db.bookRecordDao().findByBookId(book.bookId)
                // Books with no reading record get chapter index 0: three favorites where only the
                // second was read at chapter 5 yield indexes 0, 5 and 0.
                list.add(ModelSubscribeItem(book.bookId, record?.chapterIndex ?: 0))
            }
            // The user id is read once before the request, so every returned comic is stamped with
            // the user who was active when the call started.
            val userId = ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java).getUserId()
            val userType = UserSession.getUserType()
            APIBuilder("api/new/user/likeBooks")
                .apply {
                    params["channelId"] = 0
                    params["sourceType"] = 9
                    params["isFirst"] = UserPreferences.isFirstLike()
                    params["sourceContent"] = ""
                    params["list"] = list
                    params["groupIds"] = ArrayList<String>()
                    callback = object : HttpRequest.ResponseCallback() {
                        override suspend fun onError(code: Int, msg: String, isNetError: Boolean) {
                            // failures are ignored
                        }

                        override suspend fun onSuccess(data: String) {
                            val result = withContext(Dispatchers.IO) {
                                MoshiProvider.getMoshi().adapter(ModelFavoriteResult::class.java)
                                    .fromJson(data)!!
                            }
                            // Any code other than 1000 leaves the database, the event log and the
                            // event bus untouched.
                            if (result.code != 1000) {
                                return
                            }
                            val count = AppDatabase.db.eventCountDao().countByMdl("2.68.15")
                            // A null count from the DAO is treated as 0. The formatted value is
                            // sent as p352 with every book logged below.
                            val index = EventParamsHelper.formatCount(count ?: 0, 0)
                            for (comics in result.list) {
                                comics.userId = userId
                                comics.userType = userType
                                // Deleting this user's row for the book before insertAll means
                                // re-favoriting replaces the stored entry instead of adding a
                                // second one.
                                AppDatabase.db.favoriteComicsDao().deleteByBookId(comics.bookId, userId)
                                val et = EventParamsHelper.getBookParams(
                                    comics.bookId,
                                    comics.name,
                                    isFree = comics.status == 0,
                                    latestChapter = comics.latestChapter
                                ) + "|||p644=0|||p646=0|||p648=0|||p314=1|||p352=" + index
                                SideWalkLog.logEvent(EventLog(2, "2.68.15", preMdl, preMdlID, params = et))
                            }
                            // Insertion happens after the loop, so the stored rows carry the user
                            // id and type set above.
                            AppDatabase.db.favoriteComicsDao().insertAll(result.list)
                            // notify listeners that the favorite list changed
                            AppEventBus.post(FavoriteChangeEvent("", true))
                        }
                    }
                }.post()
        }
    }

    fun loadLibrary() {
        // No dispatcher is given, so the database read runs on viewModelScope's default, the main
        // dispatcher.
        viewModelScope.launch {
            val data = AppDatabase.db
                .favoriteComicsDao().getAll()
            // Each favorite becomes a ModelInviteBook, and its name fills both title and bookName.
            libraryBooks = data.map {
                ModelInviteBook().apply {
                    coverImage = it.cover
                    title = it.name
                    bookName = it.name
                    authors = it.author
                    bookId = it.bookId
                    books = it.chapterCount
                    libraryId = it.favoriteId
                    isUpdate = it.isUpdated
                }
            } as ArrayList<ModelInviteBook>
        }
    }
}
