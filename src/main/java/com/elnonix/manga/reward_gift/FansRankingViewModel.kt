/*
 * Loads a paged fan ranking for a manga from the rewards endpoint and publishes the results
 * through LiveData. loadData resets the timestamp cursor, cancels any in-flight loads and posts
 * the first page together with user and book details. loadMore sends whatever cursor the last
 * successful response stored. Both share lastTimestamp and listData from BaseListViewModel, and
 * each success replaces the cursor with the server's value.
 */
package com.elnonix.manga.reward_gift

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FansRankingViewModel : BaseListViewModel() {

    /**
     * Handle to the first-page request, kept so that a new loadData can cancel it.
     */
    private var job: Job? = null
    private var moreJob: Job? = null
    val userLiveData = MutableLiveData<ModelFansUser>()
    val bookLiveData = MutableLiveData<ModelFansBook>()

    fun loadData(mangaId: String) {
        // Both jobs are cancelled before the cursor is reset, so a response from an earlier
        // request is not applied on top of the fresh state.
        job?.cancel()
        moreJob?.cancel()
        lastTimestamp = 0
        job = viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("api/new/rewards/fans/list")
            val params = builder.params
            if (mangaId != null) {
                params["mangaId"] = mangaId
            }
            params["timestamp"] = lastTimestamp
            builder.callback = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // The first argument is true here and false in loadMore, which lets observers
                    // tell a failed fresh load from a failed page append.
                    listData.postValue(ListState<ModelFansInfo>(true, code = code, msg = msg, shouldCheckNetwork = shouldCheckNetwork))
                }

                override suspend fun success(response: String) {
                    val model = withContext(Dispatchers.IO) {
                        // Parsing runs on the IO dispatcher to keep it off the main thread; the !!
                        // throws if the adapter returns null for the body.
                        MoshiProvider.getMoshi().adapter(ModelFans::class.java).fromJson(response)!!
                    }
                    model.timestamp.let {
                        lastTimestamp = it
                    }
                    // User and book are posted only when present, so an absent field leaves the
                    // previously observed value in place.
                    model.user?.let {
                        userLiveData.postValue(it)
                    }
                    model.book?.let {
                        bookLiveData.postValue(it)
                    }
                    // For example, nextPage true gives 1 and false gives 0; a null list becomes an
                    // empty list, so observers never receive null data.
                    listData.postValue(
                        ListState(
                            true,
                            if (model.nextPage) 1 else 0,
                            data = model.list ?: ArrayList()
                        )
                    )
                }
            }
            builder.post()
        }
    }

    fun loadMore(mangaId: String?) {
        moreJob = viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("api/new/rewards/fans/list")
            val params = builder.params
            if (mangaId != null) {
                params["mangaId"] = mangaId
            }
            // Sends the cursor stored by the last successful response. This job is tracked, so
            // a later loadData cancels it.
            params["timestamp"] = lastTimestamp
            builder.callback = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    listData.postValue(
                        ListState<ModelFansInfo>(
                            false,
                            code = code,
                            msg = msg,
                            shouldCheckNetwork = shouldCheckNetwork
                        )
                    )
                }

                override suspend fun success(response: String) {
                    val model = withContext(Dispatchers.IO) {
                        MoshiProvider.getMoshi().adapter(ModelFans::class.java).fromJson(response)!!
                    }
                    model.timestamp.let {
                        lastTimestamp = it
                    }
                    // A later page updates only the list and the cursor, and leaves the user and
                    // book LiveData untouched.
                    listData.postValue(
                        ListState(
                            false,
                            if (model.nextPage) 1 else 0,
                            data = model.list ?: ArrayList()
                        )
                    )
                }
            }
            builder.post()
        }
    }
}
