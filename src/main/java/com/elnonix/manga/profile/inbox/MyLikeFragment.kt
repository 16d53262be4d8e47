package com.elnonix.manga.profile.inbox

import android.view.View
import androidx.datastore.preferences.protobuf.f0_2
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseBindingFragment
import com.elnonix.manga.libbase.BaseListAdapter
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.interaction.ModelCommunityLike
import com.elnonix.manga.databinding.FragmentMyCommentsBinding
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import skeleton.Skeleton
import unnamed.SkeletonScreen
import unnamed.ToastUtil

class MyLikeFragment :
    BaseBindingFragment<FragmentMyCommentsBinding>(FragmentMyCommentsBinding::inflate) {

    /**
     * Paging cursor sent with each request. Zero asks for the first page, and each successful
     * response replaces it with the server's value.
     */
    private var timestamp = 0L

    private val adapter = LikeListAdapter()
    private var loadJob: Job? = null
    private var statusHelper: SkeletonScreen? = null


    override fun initView() {
        binding?.let {
            it.tabSelected.isSelected = true
            it.tabFirst.visibility = View.GONE
            it.tabSecond.visibility = View.GONE
            context?.let { ctx ->
                it.rvContainer.adapter = adapter
                it.rvContainer.layoutManager = LinearLayoutManager(ctx)
            }
            // Shows five placeholder rows over the list until the first load finishes or fails.
            statusHelper = Skeleton.bind(it.rvContainer)
                .adapter(adapter)
                .load(R.layout.item_like_me_loading)
                .count(5)
                .show()
        }
    }

    override fun refreshData() {
        // With items already shown, the pull-to-refresh indicator signals reloading. An empty list
        // gets the skeleton instead. Both are hidden in loadData's callbacks.
        if (adapter.items.size > 0) binding?.srlContainer?.autoRefresh() else statusHelper?.show()
        loadData()
    }

    override fun bindListeners() {
        binding?.srlContainer?.setOnRefreshListener {
            loadData()
        }
        adapter.onLoadMoreListener = object : BaseListAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Stored in loadJob so that a later refresh cancels this request before it can
                // append stale rows.
                loadJob = launchJob(Dispatchers.IO) {
                    APIBuilder("api/community/user/getlike").apply {
                        method = 1
                        addParam("type", 1)
                        addParam("timestamp", timestamp)
                        responseListener(object : HttpRequest.ResponseListener() {
                            override suspend fun onSuccess(response: String) {
                                // Resolve the generic list type from the token's superclass
                                val genericSuperclass = ReadMoreLikeListToken().javaClass.genericSuperclass
                                // The token subclass's superclass is parameterized, so its first
                                // type argument is the full list type. The raw ModelBaseList class
                                // is used if that is absent.
                                val type = genericSuperclass?.let {
                                    (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                                } ?: BaseListViewModel.ModelBaseList::class.java
                                @Suppress("UNCHECKED_CAST")
                                val data = f0_2.l(response, type) as BaseListViewModel.ModelBaseList<ModelCommunityLike>
                                // Updated before switching threads, so the next page request
                                // continues from this response.
                                timestamp = data.timestamp
                                withContext(Dispatchers.Main) {
                                    val list = data.list
                                    adapter.insertElements(list)
                                    // The footer status is 1 when the server reports another page
                                    // and 0 otherwise.
                                    adapter.setLoadStatus(if (data.nextPage) 1 else 0)
                                }
                            }

                            override suspend fun onFailure(
                                statusCode: Int,
                                msg: String,
                                shouldCheckNetwork: Boolean,
                            ) {
                                withContext(Dispatchers.Main) {
                                    ToastUtil.show(msg)
                                    // Already loaded items stay in place, and only the footer is
                                    // switched to status 3.
                                    adapter.setLoadStatus(3)
                                }
                            }
                        })
                    }.execute()
                }
            }

        }
        adapter.placeholder = object : BaseListAdapter.LoadingFooter() {}
    }

    override fun onVisible() {

    }

    private fun loadData() {
        // Cancelling first keeps an earlier request from overwriting this refresh.
        loadJob?.cancel()
        // Reset before the request is built, because addParam reads timestamp at that point.
        timestamp = 0
        loadJob = launchJob(Dispatchers.IO) {
            APIBuilder("api/community/user/getlike").apply {
                method = 1
                addParam("type", 1)
                addParam("timestamp", timestamp)
                responseListener(object : HttpRequest.ResponseListener() {
                    override suspend fun onSuccess(response: String) {
                        // Resolve the generic list type from the token's superclass
                        val genericSuperclass = LoadLikeListToken().javaClass.genericSuperclass
                        val type = genericSuperclass?.let {
                            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                        } ?: BaseListViewModel.ModelBaseList::class.java
                        @Suppress("UNCHECKED_CAST")
                        val data = f0_2.l(response, type) as BaseListViewModel.ModelBaseList<ModelCommunityLike>
                        timestamp = data.timestamp
                        withContext(Dispatchers.Main) {
                            statusHelper?.hide()
                            binding?.srlContainer?.finishRefresh()
                            val list = data.list
                            // Replaces the whole list, unlike insertElements in onLoadMore, which
                            // appends.
                            adapter.refreshElements(list)
                            adapter.setLoadStatus(if (data.nextPage) 1 else 0)
                        }
                    }

                    override suspend fun onFailure(
                        statusCode: Int,
                        msg: String,
                        shouldCheckNetwork: Boolean,
                    ) {
                        withContext(Dispatchers.Main) {
                            binding?.srlContainer?.finishRefresh()
                            statusHelper?.hide()
                            ToastUtil.show(msg)
                            adapter.setLoadError(statusCode, msg, shouldCheckNetwork)
                        }
                    }
                })
            }.execute()
        }
    }
}
