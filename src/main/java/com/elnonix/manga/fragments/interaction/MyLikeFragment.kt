/*
 * Shows the likes fetched from the community getlike endpoint in a paged list with
 * pull-to-refresh, a skeleton placeholder and retry on error. init wires up the views and builds
 * the skeleton over the RecyclerView, setListener connects refresh, load-more, click and retry to
 * loadData and readMore, and afterInit starts the first load. Both requests send type 1 and the
 * shared timestamp field as a page cursor: loadData resets the cursor to 0 and replaces the
 * adapter's data, while readMore sends the last returned value and appends. Results and failures
 * are applied to the adapter through postOnUiThread.
 */
package com.elnonix.manga.fragments.interaction

import android.view.View
import androidx.core.content.ContextCompat
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import com.elnonix.manga.community.activities.post.PostDetailActivity
import com.elnonix.manga.community.request.GetLikeRequest
import com.elnonix.manga.databinding.FragmentMyCommentsBinding
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.ApiHelper
import ua.GsonHolder
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.community.LikeItem
import unnamed.SkeletonConfig

class MyLikeFragment : BaseFragment<FragmentMyCommentsBinding>() {

    private var skeletonScreen: SkeletonScreen? = null
    private val mAdapter = MyLikeAdapter()
    /**
     * Paging cursor taken from the latest successful response and sent by readMore to fetch the
     * next page; 0 asks for the first page.
     */
    private var timestamp = 0L

    override fun init() {
        // Without a binding nothing is set up, and skeletonScreen stays null, so later show and
        // hide calls are skipped.
        val binding = binding ?: return
        // The shared layout has three tabs: the community one is selected and the other two are
        // hidden.
        binding.tvCommunity.isSelected = true
        binding.tvComics.visibility = View.GONE
        binding.tvComment.visibility = View.GONE
        context?.let {
            binding.srlContainer.setColorSchemeColors(
                ContextCompat.getColor(it, R.color.colorAccent),
                ContextCompat.getColor(it, R.color.color_0291FF)
            )
            // The adapter and layout manager are only attached when a context is present.
            binding.rvContainer.adapter = mAdapter
            binding.rvContainer.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(it)
        }
        // Until hide is called, the skeleton stands in for the adapter with five rows of the
        // like-item skeleton layout.
        val builder = SkeletonConfig(binding.rvContainer)
        builder.adapter = mAdapter
        builder.layoutResId = R.layout.item_skeleton_like_me
        builder.shimmerCount = 5
        skeletonScreen = SkeletonScreen(builder)
    }

    override fun setListener() {
        super.setListener()
        binding?.srlContainer?.setOnRefreshListener {
            loadData()
        }
        mAdapter.setOnLoadMoreListener(object :BaseMoreAdapter.OnLoadMoreListener(){
            override fun loadMore() {
                readMore()
            }
        })
        mAdapter.setOnItemClickListener(object : MyLikeAdapter.OnItemClickListener {
            override fun onItemClick(id: Long) {
                context?.let { PostDetailActivity.start(it, id) }
            }

            // When rows are already shown, retry uses the refresh spinner instead of covering them
            // with the skeleton.
            override fun onRetry() {
                if (mAdapter.getDataCount() > 0) {
                    binding?.srlContainer?.isRefreshing = true
                } else {
                    skeletonScreen?.show()
                }
                loadData()
            }
        })
    }

    private fun loadData() {
        // A refresh always restarts paging from the first page and discards the old cursor.
        timestamp = 0L
        GetLikeRequest("api/community/user/getlike").apply {
            addParam("type", 1)
            addParam("timestamp", timestamp)
            callback = object : ApiHelper.ApiCallback() {
                // Hides both loading indicators and hands the error details to the adapter, which
                // shows its error row only when it has no rows.
                override fun onFailure(code: Int, msg: String, networkCheck: Boolean) {
                    postOnUiThread({
                        binding?.srlContainer?.isRefreshing = false
                        skeletonScreen?.hide()
                        ToastUtils.showToast(msg)
                        mAdapter.loadFail(code, msg, networkCheck)
                    })
                }

                override fun onSuccess(response: String) {
                    val data: BaseListViewModel.ListData<LikeItem> = GsonHolder.gson.fromJson(
                        response,
                        object : TypeToken<BaseListViewModel.ListData<LikeItem>>() {}.type
                    )
                    // Saved before posting so that the next readMore continues after this page.
                    timestamp = data.timestamp
                    postOnUiThread({
                        binding?.srlContainer?.isRefreshing = false
                        skeletonScreen?.hide()
                        mAdapter.setData(data.list)
                        // Load mode is 1 when the server reports another page and 0 when it does
                        // not.
                        mAdapter.setLoadMode(if (data.nextPage) 1 else 0)
                    })
                }
            }
        }.execute()
    }

    private fun readMore() {
        GetLikeRequest("api/community/user/getlike").apply {
            addParam("type", 1)
            addParam("timestamp", timestamp)
            callback = object : ApiHelper.ApiCallback() {
                // A failed page leaves the timestamp unchanged, so the next load-more asks for the
                // same page again; the adapter is put in load mode 3.
                override fun onFailure(code: Int, msg: String, networkCheck: Boolean) {
                    postOnUiThread({
                        ToastUtils.showToast(msg)
                        mAdapter.setLoadMode(3)
                    })
                }

                override fun onSuccess(response: String) {
                    val data: BaseListViewModel.ListData<LikeItem> = GsonHolder.gson.fromJson(
                        response,
                        object : TypeToken<BaseListViewModel.ListData<LikeItem>>() {}.type
                    )
                    timestamp = data.timestamp
                    postOnUiThread({
                        // New items are appended rather than replacing the list, so rows from
                        // earlier pages stay.
                        mAdapter.addData(data.list)
                        mAdapter.setLoadMode(if (data.nextPage) 1 else 0)
                    })
                }
            }
        }.execute()
    }

    override fun destroy() {

    }

    /**
     * Runs after init, so skeletonScreen already exists; with rows already present the spinner
     * shows instead of the skeleton, then the first page loads.
     */
    override fun afterInit() {
        super.afterInit()
        if (mAdapter.getDataCount() > 0) {
            binding?.srlContainer?.isRefreshing = true
        } else {
            skeletonScreen?.show()
        }
        loadData()
    }
}
