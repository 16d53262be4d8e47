/*
 * Fetches a paged list of ModelCommunityLike records from api/community/user/getlike and shows
 * them in rvContainer, with pull-to-refresh and load-more. Refresh and retry go through loadData,
 * which resets the timestamp cursor, requests the first page and replaces the adapter's data. The
 * adapter's load-more callback sends the stored timestamp and appends the next page. Every
 * successful response overwrites that cursor, so pages follow on from the last reply. Requests run
 * on Dispatchers.IO and switch to Dispatchers.Main before touching views or the adapter.
 */
package com.elnonix.manga.profile.interaction

import android.view.View
import androidx.activity.f_2
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.elnonix.manga.community.activities.post.PostDetailActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import unnamed.ToastUtil
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import com.elnonix.manga.model.interaction.ModelCommunityLike
import com.elnonix.manga.databinding.FragmentMyCommentsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.x1_2
import jsonutil.JsonUtil

class MyLikeFragment :
    BaseFragment<FragmentMyCommentsBinding>(FragmentMyCommentsBinding::inflate) {

    companion object {
        const val DEFAULT_PAGE = 0
    }

    private val adapter: MyLikeAdapter = MyLikeAdapter()
    /**
     * Paging cursor sent as the "timestamp" param. 0 asks for the first page, and each successful
     * response replaces it with result.timestamp for the next load-more.
     */
    private var timestamp: Long = 0
    /**
     * Latest request coroutine from either loadData or onLoadMore; loadData calls a(null) on it
     * before launching a new first-page request.
     */
    private var loadJob: x1_2? = null
    /**
     * Built in initViews over rvContainer; shown only while the list is empty, since with items
     * present the refresh layout gives feedback instead.
     */
    private var statusLayout: be.a_2? = null

    override fun initViews() {
        binding?.apply {
            tvMyCommentTitle.isSelected = true
            tsTitle.visibility = View.GONE
            tvSave.visibility = View.GONE
            context?.let {
                rvContainer.adapter = adapter
                rvContainer.layoutManager = LinearLayoutManager(it)
            }
            // skeleton placeholder over the list while it loads
            val builder = f_2.g(rvContainer, "rvContainer", be.b_2.a, rvContainer)
            builder.c = adapter
            builder.b = 2131558836
            builder.d = 5
            statusLayout = be.a_2(builder)
        }
    }

    override fun initListeners() {
        binding?.apply {
            // Pull-to-refresh reuses onRefresh, so it resets paging exactly like the first load.
            smartRefreshLayout.a0 = OnRefreshListener { onRefresh() }
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Sends whatever cursor the last success stored, so a load-more that runs before
                // any first page sends 0.
                loadJob = coroutineWithIO(Dispatchers.IO) {
                    val builder = APIBuilder("api/community/user/getlike")
                    builder.params["type"] = 1
                    builder.params["timestamp"] = timestamp
                    builder.listener = object : HttpRequest.ResponseListener() {
                        override suspend fun success(json: String) {
                            val result =
                                JsonUtil.fromJson<ModelBaseList<ModelCommunityLike>>(json)
                            timestamp = result.timestamp
                            withContext(Dispatchers.Main) {
                                adapter.addData(result.list)
                                // 1 when result.hasMore is true, else 0; for example a page with
                                // hasMore false yields 0.
                                adapter.setLoadMode(if (result.hasMore) 1 else 0)
                            }
                        }

                        override suspend fun failure(
                            statusCode: Int,
                            msg: String,
                            shouldCheckNetwork: Boolean
                        ) {
                            withContext(Dispatchers.Main) {
                                ToastUtil.show(msg)
                                // A failed extra page keeps the items already shown and only
                                // changes the load mode.
                                adapter.setLoadMode(3)
                            }
                        }
                    }
                    builder.execute()
                }
            }
        }
        adapter.listener = object : MyLikeAdapter.ItemClickListener {
            override fun onItemClick(id: Long) {
                context?.let { PostDetailActivity.start(it, "", id, "") }
            }

            override fun onRetry() {
                // Picks feedback the same way onRefresh does, then reloads from the first page
                // rather than retrying the failed page.
                if (adapter.items.size > 0)
                    binding?.smartRefreshLayout?.l()
                else
                    statusLayout?.b()
                loadData()
            }

        }
    }

    override fun onLazyLoad() {
    }

    override fun onRefresh() {
        if (adapter.items.size > 0) {
            binding?.smartRefreshLayout?.l()
        } else {
            statusLayout?.b()
        }
        loadData()
    }

    private fun loadData() {
        loadJob?.a(null)
        // Reset before launching so the request sends 0 and drops any cursor left by earlier
        // load-more pages.
        timestamp = 0L
        loadJob = coroutineWithIO(Dispatchers.IO) {
            val builder = APIBuilder("api/community/user/getlike")
            builder.params["type"] = 1
            builder.params["timestamp"] = timestamp
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(json: String) {
                    val result =
                        JsonUtil.fromJson<ModelBaseList<ModelCommunityLike>>(json)
                    timestamp = result.timestamp
                    withContext(Dispatchers.Main) {
                        // Both indicators are stopped on success and on failure, so neither stays
                        // visible after a reply.
                        statusLayout?.a()
                        binding?.smartRefreshLayout?.p()
                        // setData replaces the list, unlike addData in load-more, so a refresh
                        // drops previously appended pages.
                        adapter.setData(result.list)
                        adapter.setLoadMode(if (result.hasMore) 1 else 0)
                    }
                }

                override suspend fun failure(
                    statusCode: Int,
                    msg: String,
                    shouldCheckNetwork: Boolean
                ) {
                    withContext(Dispatchers.Main) {
                        binding?.smartRefreshLayout?.p()
                        statusLayout?.a()
                        ToastUtil.show(msg)
                        // First-page failures pass the status code and network flag to setFailure,
                        // whereas load-more failures only change the load mode.
                        adapter.setFailure(statusCode, msg, shouldCheckNetwork)
                    }
                }

            }
            builder.execute()
        }
    }
}
