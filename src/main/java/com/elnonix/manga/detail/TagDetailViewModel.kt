package com.elnonix.manga.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CancellationException
import unnamed.AppPreferences
import unnamed.AppContext
import unnamed.SubscribeUiState

/**
 * The comics of one tag in one filter (hottest, updated, chapters, free), paged by the server's
 * timestamp cursor ([lastTimestamp]); pages go to [listData], shelf changes to [loadingFlow].
 */
class TagDetailViewModel : BaseListViewModel() {

    /** The running page request, so a reload can cancel a read-more still under way. */
    var job: Job? = null

    /** The outcome of each add-to-shelf or take-off tap on the list. */
    val loadingFlow = MutableLiveData<SubscribeUiState>()

    /**
     * Restarts the list: cancels any in-flight load or read-more held in job, then loads from the
     * start.
     */
    fun loadData(filterType: Int, tagId: Long) {
        job?.cancel()
        // Reset before the launch so the new load begins from the first page.
        lastTimestamp = 0L
        job = viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/find/tags/find")
            request.params["timestamp"] = lastTimestamp
            request.params["id"] = tagId
            request.params["filterType"] = filterType
            request.params["sourceType"] = 0
            // This is the same request as loadMore; only the listener differs, so how results are
            // applied is decided there.
            request.listener = LoadDataCallback(this@TagDetailViewModel)
            request.post()
        }
    }

    /** The next page after [lastTimestamp]. */
    fun loadMore(filterType: Int, tagId: Long) {
        if (job?.isActive == true) return
        job = viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/find/tags/find")
            request.params["timestamp"] = lastTimestamp
            request.params["id"] = tagId
            request.params["filterType"] = filterType
            request.params["sourceType"] = 0
            request.listener = ReadMoreCallback(this@TagDetailViewModel)
            request.post()
        }
    }

    fun subscribe(subscribe: Boolean, mangaId: String, mangaName: String, tag: String, tagId: Long, mdl: String, mdlID: String, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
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

                val mRequest = HttpApiBuilder("api/new/user/unLikeBooks")
                mRequest.listener = SubscribeCallback(mangaId, mangaName, tag, tagId, mdl, mdlID, this@TagDetailViewModel, position)
                mRequest.postJsonArray("list", list)
            } else {
                FirebaseAnalytics.getInstance(AppContext.context()).logEvent("favorite", null)

                // A book added from a tag list has no reading position yet.
                val list = arrayListOf(ModelSubscribeItem(mangaId, 0))

                // The user comes from the app-wide view model store, so every screen reads the
                // same UserViewModel.
                val uid = AppContext.viewModel(UserViewModel::class.java).getUserId()

                // groupIds is a one-element list holding the user's experiment group as a string.
                val groupList = arrayListOf(BaseApp.get().variation.toString())
                val mRequest = HttpApiBuilder("api/new/user/likeBooks")
                mRequest.params["channelId"] = 0
                mRequest.params["sourceType"] = 59
                mRequest.params["isFirst"] = AppPreferences.isFirst()
                mRequest.params["sourceContent"] = ""
                mRequest.params["list"] = list
                mRequest.params["groupIds"] = groupList
                mRequest.listener = SubscribeFavoriteCallback(
                    mangaId, mangaName, tag, tagId, mdl, mdlID, this@TagDetailViewModel, position, uid,
                    unnamed.AppSettings.language
                )
                mRequest.post()
            }
        }
    }
}
