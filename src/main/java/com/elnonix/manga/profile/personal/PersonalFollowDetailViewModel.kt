/*
 * Loads a user's follower list page by page for one tab type and toggles the follow state of a
 * single row, posting each result to LiveData from background coroutines. loadData starts over
 * from timestamp 0 and replaces the list, while loadMore sends the timestamp from the last answer
 * as a cursor and appends the next page. Both list calls share lastTimestamp and must run in that
 * order, since loadMore appends nothing until followers holds a first page. follow flips one row
 * and reposts the paging flag so observers refresh.
 */
package com.elnonix.manga.profile.personal

import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.personal.ModelFollower
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import androidx.lifecycle.MutableLiveData

class PersonalFollowDetailViewModel : BaseListViewModel() {

    val followers = MutableLiveData<Follower>()
    /**
     * Posted only by loadMore: 0 after a page was appended, -1 after a failed request.
     */
    val moreState = MutableLiveData<Int>()

    /** Whether another page follows (null: unknown); posted after every answer. */
    val loadComplete = MutableLiveData<Boolean?>()

    /** The answer to a follow or unfollow: the row's user and its new state. */
    val followState = MutableLiveData<ModelFollower>()

    /**
     * These are handles to the running list requests. loadData cancels both before starting, so an
     * older answer cannot overwrite or extend the fresh list.
     */
    private var loadJob: Job? = null
    private var moreJob: Job? = null

    /**
     * The defaults describe an empty last page with no follower count. Parsed with Gson
     * (GsonUtil.gson).
     */
    data class Follower(
        val list: List<ModelFollower> = ArrayList(),
        val nextPage: Boolean = false,
        val timestamp: Long = 0L,
        val count: Int = 0
    ) : APIModel()

    fun loadData(tabType: Int, userId: String?) {
        loadJob?.cancel()
        moreJob?.cancel()
        /**
         * Starting from 0 asks for the first page. Each success then stores the answer's timestamp
         * as the cursor for the next loadMore.
         */
        lastTimestamp = 0L
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/user/follower/list").apply {
                // userId is sent only when given. With null, the request omits it.
                userId?.let { params["userId"] = it }
                params["type"] = tabType
                params["timestamp"] = lastTimestamp
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        val data = GsonUtil.gson.fromJson(result, Follower::class.java)
                        loadComplete.postValue(data.nextPage)
                        lastTimestamp = data.timestamp
                        followers.postValue(data)
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        // Only the paging flag is posted, so followers keeps its previous value.
                        loadComplete.postValue(true)
                    }
                }
            }.post()
        }
    }

    fun loadMore(tabType: Int, userId: String?) {
        moreJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/user/follower/list").apply {
                userId?.let { params["userId"] = it }
                params["type"] = tabType
                params["timestamp"] = lastTimestamp
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        val data = GsonUtil.gson.fromJson(result, Follower::class.java)
                        loadComplete.postValue(data.nextPage)
                        lastTimestamp = data.timestamp
                        moreState.postValue(0)
                        // With no first page held, the new page is dropped. Otherwise the lists
                        // are joined, for example 20 held rows plus 20 new ones give 40. The flag,
                        // timestamp and count come from the newest answer.
                        followers.value?.let {
                            followers.postValue(
                                it.copy(
                                    list = it.list + data.list,
                                    nextPage = data.nextPage,
                                    timestamp = data.timestamp,
                                    count = data.count
                                )
                            )
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        // Reposts the held page's flag so observers keep their paging state, while
                        // -1 marks the failure.
                        loadComplete.postValue(followers.value?.nextPage)
                        moreState.postValue(-1)
                    }
                }
            }.post()
        }
    }

    fun follow(follow: ModelFollower) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/user/follower").apply {
                follow.userId?.let { params["userId"] = it }
                // type is chosen from the current state: a followed row (follower true) sends 0,
                // any other sends 1. On success the flag flips, so true becomes false.
                params["type"] = if (follow.follower) 0 else 1
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        // The request succeeded (code 1000): the row takes its new state.
                        follow.follower = !follow.follower
                        // The same object is changed in place and posted, so any observer holding
                        // that row sees its new state.
                        followState.postValue(follow)
                        loadComplete.postValue(followers.value?.nextPage)
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        // Only the paging flag is reposted, and the row's follower flag stays as
                        // it was.
                        loadComplete.postValue(followers.value?.nextPage)
                    }
                }
            }.post()
        }
    }
}
