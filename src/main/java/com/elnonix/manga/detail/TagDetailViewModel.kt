package com.elnonix.manga.detail

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.featured.ModelFeaturedMore
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CancellationException
import unnamed.AppPreferences
import unnamed.AppContext

class TagDetailViewModel : BaseListViewModel<ModelFeaturedMore>() {

    /**
     * Both list requests send this as "timestamp"; it starts at 0.
     */
    var timestamp: Long = 0

    fun loadData(tagId: Long, sortType: Int) {
        viewModelScope.launch {
            val request = HttpRequest("api/new/find/tags/find")
            request.params.put("timestamp", timestamp)
            request.params.put("id", tagId)
            request.params.put("filterType", sortType)
            request.params.put("sourceType", 0)
            // This is the same request as readMore; only the listener differs, so how results are
            // applied is decided there.
            request.listener = TagDetailLoadListener(this@TagDetailViewModel)
            request.execute()
        }
    }

    fun readMore(tagId: Long, sortType: Int) {
        viewModelScope.launch {
            val request = HttpRequest("api/new/find/tags/find")
            request.params.put("timestamp", timestamp)
            request.params.put("id", tagId)
            request.params.put("filterType", sortType)
            request.params.put("sourceType", 0)
            request.listener = TagDetailReadMoreListener(this@TagDetailViewModel)
            request.execute()
        }
    }

    fun subscribe(subscribe: kotlin.Boolean, mangaId: String, mangaName: String, tag: String, tagId: kotlin.Long, mdl: String, mdlID: String, position: Int) {
        viewModelScope.launch {
            // The flag is the current state: true sends unLikeBooks, false sends likeBooks.
            if (subscribe) {
                val list = JSONArray()
                try {
                    list.put(JSONObject().apply {
                        put("mangaId", mangaId)
                    })
                } catch (e: Throwable) {
                    // Cancellation is rethrown so the coroutine still stops; any other error is
                    // only logged, and the request is still sent, possibly with an empty list.
                    if (e is CancellationException) {
                        throw e
                    }
                    e.printStackTrace()
                }

                val mRequest = HttpRequest("api/new/user/unLikeBooks")
                mRequest.listener = UnsubscribeListener(mangaId, mangaName, tag, tagId, mdl, mdlID, this@TagDetailViewModel, position)
                mRequest.executeWithArray("list", list)
            } else {
                // The database lookup runs on IO, off the scope's default main dispatcher.
                viewModelScope.launch(Dispatchers.IO) {
                    // A comic with no local record is sent with firstChapterId 0.
                    val firstChapterId = AppDatabase.instance.comicDao().findByMangaId(mangaId)?.firstChapterId ?: 0
                    FirebaseAnalytics.getInstance(AppContext.appContext()).a(
                            null, "favorite"
                    )

                    val list = arrayListOf<ModelSubscribeItem>().apply {
                        add(ModelSubscribeItem(mangaId, firstChapterId))
                    }

                    // The user comes from the app-wide view model store, so every screen reads the
                    // same UserViewModel.
                    val uid = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance()))
                            .get(UserViewModel::class.java).userId()

                    // A negative history id is sent as 0
                    val historyId = if (AppPreferences.historyId() < 0) 0 else AppPreferences.historyId()

                    // groupIds is a one-element list holding the app's group id as a string.
                    val groupList = arrayListOf(BaseApp.getInstance().groupId().toString())
                    val mRequest = HttpRequest("api/new/user/likeBooks")
                    mRequest.params.put("channelId", 0)
                    mRequest.params.put("sourceType", 59)
                    mRequest.params.put("isFirst", AppPreferences.isFirst())
                    mRequest.params.put("sourceContent", "")
                    mRequest.params.put("list", list)
                    mRequest.params.put("groupIds", groupList)
                    mRequest.listener = SubscribeListener(mangaId, mangaName, tag, tagId, mdl, mdlID, this@TagDetailViewModel, position, uid, historyId)
                    mRequest.execute()
                }
            }
        }
    }
}
