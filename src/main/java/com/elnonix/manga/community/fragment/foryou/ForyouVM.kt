package com.elnonix.manga.community.fragment.foryou

import androidx.datastore.preferences.protobuf.f0_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.community.model.ModelHomePart1
import com.elnonix.manga.community.model.ModelHomePart2
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.community.fragment.TopicDetailPresenter
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.task.ApiRequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import le.e_2
import java.lang.reflect.ParameterizedType

/**
 * Loads the feed in two parts. Part 1 runs two local queries, then the part1 request. Part 2 pages
 * through api/community/home/postlist.
 */
class ForyouVM: ViewModel() {

    val part1List = ArrayList<Any>()
    val part2List = ArrayList<ModelHomePart2>()

    val part1Data = MutableLiveData<ModelHomePart1>()
    val part2Data = MutableLiveData<ModelLoadPart2Complete>()

    private var loadJob: Job? = null

    /**
     * A refresh cancels the running job so an older page cannot arrive after it. A load-more does
     * not cancel, but it replaces loadJob, so a later refresh cancels only the newest job.
     */
    fun loadPart2(isLoadMore: Boolean) {
        if (!isLoadMore) {
            loadJob?.cancel()
        }
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            ApiRequestBuilder("api/community/home/postlist").apply {
                method = 1
                // The shared timestamp is the paging cursor. Each successful part-2 response
                // overwrites it.
                addParams("timestamp", TopicDetailPresenter.timestamp)
                response = Part2Callback(this@ForyouVM, isLoadMore)
            }.execute()
        }
    }

    fun loadPart1() {
        viewModelScope.launch(Dispatchers.IO) {
            part1List.clear()
            // Both local queries finish before the part1 request is sent. part2List is seeded with
            // type-1 posts, and part-2 results are checked against them.
            part1List.addAll(BaseDatabase.instance.getBaseDao().queryFunctionArea())
            part2List.clear()
            part2List.addAll(BaseDatabase.instance.getPostDao().queryPostByType(1))
            ApiRequestBuilder("api/community/home/part1").apply {
                method = 1
                response = Part1Callback(this@ForyouVM)
            }.execute()
        }
    }

    private class Part1Callback(
        private val vm: ForyouVM
    ) : HttpRequest.ResponseListener() {

        /**
         * Nothing is posted, so part1Data keeps its previous value.
         */
        override suspend fun failure(code: Int, msg: String?, isNetError: Boolean) {
            // Failures are ignored here.
        }

        override suspend fun success(result: String?) {
            vm.part1Data.i(
                f0_2.l(
                    result,
                    (object : e_2<ModelHomePart1>() {}.javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments
                        ?.firstOrNull()
                        ?: ModelHomePart1::class.java
                ) as ModelHomePart1?
            )
        }
    }

    private class Part2Callback(
        private val vm: ForyouVM,
        private val isLoadMore: Boolean
    ) : HttpRequest.ResponseListener() {

        override suspend fun failure(code: Int, msg: String?, isNetError: Boolean) {
            ModelLoadPart2Complete().apply {
                this.code = code
                this.msg = msg
                shouldCheckNetwork = isNetError
            }.run {
                vm.part2Data.i(this)
            }
        }

        override suspend fun success(result: String?) {
            f0_2.l(
                result,
                (object : e_2<BaseListViewModel.ModelBaseList4TimeString<ModelHomePart2>>() {}).javaClass.genericSuperclass.let {
                    (it as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                        ?: BaseListViewModel.ModelBaseList4TimeString::class.java
                }
            ).let {
                // This cast is non-null, so a null parse result throws here and nothing is posted.
                it as BaseListViewModel.ModelBaseList4TimeString<ModelHomePart2>
            }.let {
                // A missing timestamp becomes "0".
                TopicDetailPresenter.timestamp = it.timestamp ?: "0"
                // Works on a copy, which then replaces it.list.
                val list = it.list.toMutableList()
                list.p { post ->
                    vm.part2List.contains(post)
                }
                it.list = list
                it
            }.let {
                // hasNextPage is filled from the response's nextPage.
                vm.part2Data.i(ModelLoadPart2Complete(isLoadMore, it.list, it.nextPage))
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
