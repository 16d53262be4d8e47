/*
 * Loads the For-you community feed in two parts on the IO dispatcher and hands the results to
 * observers through LiveData. loadPart1 refreshes the two block lists from the local database and
 * then requests the header data. loadPart2 requests a page of posts, using the stored timestamp as
 * its cursor. The private callbacks parse responses with Gson, drop blocked posts, advance the
 * cursor and post a ModelLoadPart2Complete that says whether the page is a refresh or an append,
 * or that the request failed.
 */
package com.elnonix.manga.community.fragment.foryou

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.community.model.ModelHomePart1
import com.elnonix.manga.community.model.ModelHomePart2
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.GsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType

class ForyouVM: ViewModel() {

    /** Users the reader blocked; their posts are dropped from the feed. */
    val part1List = ArrayList<String>()
    /** Posts the reader blocked (content type 1). */
    val part2List = ArrayList<String>()

    /** The For-you paging cursor, the last part-2 response's timestamp. */
    @Volatile
    var timestamp = "0"

    val part1Data = MutableLiveData<ModelHomePart1>()
    /**
     * Each emission carries isLoadMore so the observer can choose between replacing and appending.
     * Failures arrive here too, with code, msg and shouldCheckNetwork set.
     */
    val part2Data = MutableLiveData<ModelLoadPart2Complete>()

    private var loadJob: Job? = null

    fun loadPart2(isLoadMore: Boolean) {
        if (!isLoadMore) {
            // A refresh cancels the previous part-2 coroutine. Load-more calls never cancel
            // anything and only replace the stored job.
            loadJob?.cancel()
        }
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/community/home/postlist").apply {
                method = 1
                // The stored timestamp is the paging cursor. Each successful part-2 response
                // overwrites it.
                params["timestamp"] = timestamp
                callback = Part2Callback(this@ForyouVM, isLoadMore)
            }.post()
        }
    }

    fun loadPart1() {
        viewModelScope.launch(Dispatchers.IO) {
            // Both lists are cleared and refilled from the database on each call, and
            // Part2Callback reads them when it filters posts.
            part1List.clear()
            part1List.addAll(BaseDatabase.instance.shieldDao().getAllIds())
            part2List.clear()
            part2List.addAll(BaseDatabase.instance.otherDao().getAllIds(1))
            APIBuilder("api/community/home/part1").apply {
                method = 1
                callback = Part1Callback(this@ForyouVM)
            }.post()
        }
    }

    private class Part1Callback(
        private val vm: ForyouVM
    ) : HttpRequest.ResponseListener() {

        override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
            // Failures are ignored here.
        }

        override suspend fun success(result: String) {
            // The anonymous TypeToken subclass's generic superclass gives ModelHomePart1 as its
            // first type argument. The raw class is used if that lookup yields nothing.
            vm.part1Data.postValue(
                GsonUtil.gson.fromJson<ModelHomePart1>(
                    result,
                    (object : TypeToken<ModelHomePart1>() {}.javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments
                        ?.firstOrNull()
                        ?: ModelHomePart1::class.java
                )
            )
        }
    }

    private class Part2Callback(
        private val vm: ForyouVM,
        private val isLoadMore: Boolean
    ) : HttpRequest.ResponseListener() {

        /**
         * A failed page still posts a result, with an empty part2 and hasNextPage false, so
         * observers see the failure together with isLoadMore.
         */
        override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
            ModelLoadPart2Complete(isLoadMore).apply {
                this.code = code
                this.msg = msg
                shouldCheckNetwork = isNetError
            }.run {
                vm.part2Data.postValue(this)
            }
        }

        override suspend fun success(result: String) {
            // The full generic type is taken from the TypeToken so that Gson builds the list
            // elements as ModelHomePart2.
            GsonUtil.gson.fromJson<BaseListViewModel.ModelBaseList4TimeString<ModelHomePart2>>(
                result,
                (object : TypeToken<BaseListViewModel.ModelBaseList4TimeString<ModelHomePart2>>() {}).javaClass.genericSuperclass.let {
                    (it as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                        ?: BaseListViewModel.ModelBaseList4TimeString::class.java
                }
            ).let {
                it as BaseListViewModel.ModelBaseList4TimeString<ModelHomePart2>
            }.let {
                // A response without a timestamp resets the cursor to "0".
                vm.timestamp = it.timestamp ?: "0"
                // Example: if part2List holds "42", a post whose id is 42 is removed. A post with
                // no user is kept unless its id is blocked, because the user check then looks for
                // null in a list of strings.
                val list = it.list.toMutableList()
                // Posts of blocked users and blocked posts are dropped.
                list.removeAll { post ->
                    vm.part1List.contains(post.user?.userId) || vm.part2List.contains("${post.id}")
                }
                it.list = list
                it
            }.let {
                // hasNextPage comes from the parsed page's nextPage, and the filtered list
                // replaces the server's list.
                vm.part2Data.postValue(ModelLoadPart2Complete(isLoadMore, it.list, it.nextPage))
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class ModelLoadPart2Complete(
        val isLoadMore: Boolean = false,
        val part2: List<ModelHomePart2> = ArrayList(),
        val hasNextPage: Boolean = false,
        var shouldCheckNetwork: Boolean = false
    ) : APIModel()
}
