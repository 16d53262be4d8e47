/*
 * Loads the like list from "api/community/user/getlike" into a paged RecyclerView, with a skeleton
 * placeholder and pull-to-refresh. loadData fetches the first page: it cancels the running
 * request, resets the timestamp cursor to 0 and posts on the IO dispatcher. Back on the main
 * thread, it either replaces the adapter's list or switches the adapter to its error row. The
 * load-more listener sends the same request with the cursor from the last response and appends the
 * results. Both paths share timestamp and loadJob, and every adapter change happens on
 * Dispatchers.Main.
 */
package com.elnonix.manga.profile.inbox

import com.elnonix.manga.community.activities.post.PostDetailActivity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.interaction.ModelCommunityLike
import com.elnonix.manga.databinding.FragmentMyCommentsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ToastUtil

class MyLikeFragment :
    BaseFragment<FragmentMyCommentsBinding>(FragmentMyCommentsBinding::inflate) {

    /**
     * Paging cursor sent as the "timestamp" param. Every successful response overwrites it, so
     * each load-more continues from the previous page.
     */
    private var timestamp = 0L

    private val adapter = MyLikeAdapter()
    /**
     * Holds the latest request coroutine. loadData cancels it first, so a refresh discards a
     * pending response instead of letting it write into the new list.
     */
    private var loadJob: Job? = null
    private var statusHelper: SkeletonScreen? = null


    override fun init() {
        binding?.let {
            // The likes page has no tabs of its own: the comments page's tab row stays hidden.
            it.tvComment.isSelected = true
            it.tvComics.visibility = View.GONE
            it.tvCommunity.visibility = View.GONE
            context?.let { ctx ->
                it.rvContainer.adapter = adapter
                it.rvContainer.layoutManager = LinearLayoutManager(ctx)
            }
            // Five copies of item_like_me_skeleton cover rvContainer until the first load succeeds
            // or fails.
            statusHelper = SkeletonScreen(SkeletonConfig(it.rvContainer).apply {
                layoutId = R.layout.item_like_me_skeleton
                count = 5
            })
            statusHelper?.show()
        }
    }

    override fun afterInit() {
        // The adapter is a fragment field, so it can still hold items after the view is rebuilt;
        // in that case the refresh header is shown instead of the skeleton. loadData runs in both
        // cases.
        if (adapter.likes.size > 0) binding?.srlContainer?.autoRefresh() else statusHelper?.show()
        loadData()
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            loadData()
        }
        adapter.listener = object : MyLikeAdapter.ActionListener {
            // The liked post opens by name, as the community pages open it.
            override fun onItemClick(postId: Long) {
                context?.let { startActivity(Intent(it, PostDetailActivity::class.java).putExtra("post_id", postId)) }
            }
            override fun onRetry() {
                statusHelper?.show()
                loadData()
            }
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // Stored in loadJob, so a later loadData cancels this page request too.
                loadJob = lifecycleScope.launch(Dispatchers.IO) {
                    APIBuilder("api/community/user/getlike").apply {
                        method = 1
                        addParam("type", 1)
                        addParam("timestamp", timestamp)
                        callback = (object : HttpRequest.ResponseListener() {
                            override suspend fun success(response: String) {
                                val data = fromJson<BaseListViewModel.ModelBaseList<ModelCommunityLike>>(response)
                                timestamp = data.timestamp
                                withContext(Dispatchers.Main) {
                                    val list = data.list
                                    // Start is read before addAll so the inserted range is right:
                                    // with 20 items shown and 10 arriving, positions 20 to 29 are
                                    // inserted.
                                    val start = adapter.likes.size
                                    adapter.likes.addAll(list)
                                    adapter.notifyItemRangeInserted(start, list.size)
                                    adapter.hasMore = data.nextPage
                                    // Load mode 1 when nextPage is true, 0 otherwise; failure uses
                                    // 3.
                                    adapter.setLoadMode(if (data.nextPage) 1 else 0)
                                }
                            }

                            override suspend fun failure(
                                statusCode: Int,
                                msg: String,
                                shouldCheckNetwork: Boolean,
                            ) {
                                withContext(Dispatchers.Main) {
                                    ToastUtil.show(msg)
                                    // The cursor was not updated, so the next load-more retries
                                    // the same timestamp and the loaded items stay.
                                    adapter.setLoadMode(3)
                                }
                            }
                        })
                    }.post()
                }
            }

        }
    }

    /**
     * Requests run in lifecycleScope, which is cancelled when the fragment is destroyed, so
     * nothing is stopped here.
     */
    override fun destroy() {

    }

    /**
     * First-page load, used by the initial load, pull-to-refresh and retry.
     */
    private fun loadData() {
        loadJob?.cancel()
        // Reset before the builder reads it, so the first page is always requested with 0.
        timestamp = 0
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            APIBuilder("api/community/user/getlike").apply {
                method = 1
                addParam("type", 1)
                addParam("timestamp", timestamp)
                callback = (object : HttpRequest.ResponseListener() {
                    override suspend fun success(response: String) {
                        val data = fromJson<BaseListViewModel.ModelBaseList<ModelCommunityLike>>(response)
                        timestamp = data.timestamp
                        withContext(Dispatchers.Main) {
                            statusHelper?.hide()
                            binding?.srlContainer?.finishRefresh()
                            val list = data.list
                            adapter.showError = false
                            // The whole list is replaced, hence notifyDataSetChanged rather than a
                            // ranged update.
                            adapter.likes.clear()
                            adapter.likes.addAll(list)
                            adapter.hasMore = data.nextPage
                            adapter.notifyDataSetChanged()
                            adapter.setLoadMode(if (data.nextPage) 1 else 0)
                        }
                    }

                    override suspend fun failure(
                        statusCode: Int,
                        msg: String,
                        shouldCheckNetwork: Boolean,
                    ) {
                        withContext(Dispatchers.Main) {
                            binding?.srlContainer?.finishRefresh()
                            statusHelper?.hide()
                            ToastUtil.show(msg)
                            // The error row replaces the list; a second failure offers the email.
                            adapter.isLoadFailed = adapter.showError
                            adapter.errorCode = statusCode
                            adapter.errorMsg = msg
                            adapter.showError = true
                            adapter.notifyDataSetChanged()
                        }
                    }
                })
            }.post()
        }
    }
}
