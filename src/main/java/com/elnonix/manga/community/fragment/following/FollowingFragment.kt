/*
 * Shows a paged feed of posts from followed users, with pull-to-refresh and load-more.
 * FollowingPresenter does the loading and calls back through the FollowingView methods
 * (loadSuccess, addData, loadError, readMoreFailed, isEnd) to fill FollowingAdapter. init must run
 * first, since it creates the presenter and attaches the adapter. afterInit then registers
 * observers on the app-wide UserViewModel and starts the first load. Login changes set a flag that
 * onResume acts on, and follow events update the rows' follow state in place.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.community.activities.post.PostDetailActivity
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.community.databinding.LayoutPtrRecyclerviewEmptyCommunityBinding
import com.elnonix.manga.community.fragment.topics.TopicsFragment
import com.elnonix.manga.community.model.ModelFollowing
import com.elnonix.manga.community.model.ModelFollowingDetail
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.model.ModelUser
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.profile.ProfileRoutes
import databinding.EmptyStateBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.ToastUtil

class FollowingFragment : BaseFragment<LayoutPtrRecyclerviewEmptyCommunityBinding>(LayoutPtrRecyclerviewEmptyCommunityBinding::inflate),
    FollowingView {

    /**
     * Created only in init when a context exists, so every presenter?. call before that does
     * nothing.
     */
    private var presenter: FollowingPresenter? = null
    private val adapter = FollowingAdapter()
    /**
     * Inflated from the error ViewStub on the first error only, then reused, and cleared in
     * destroy.
     */
    private var emptyBinding: EmptyStateBinding? = null
    /**
     * Set by any userInfo change and cleared in onResume, so many changes while paused cause one
     * refresh.
     */
    private var needRefresh: Boolean = false

    override val lifecycleScope: LifecycleCoroutineScope
        get() = (this as LifecycleOwner).lifecycleScope

    /**
     * Drops the error view binding and lets the presenter release its work when the view is torn
     * down.
     */
    override fun destroy() {
        emptyBinding = null
        presenter?.release()
    }

    override fun init() {
        context?.let {
            presenter = FollowingPresenter(this)
            binding?.rvContainer?.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false
            )
            binding?.rvContainer?.adapter = adapter
        }
    }

    override fun removeItem(item: ModelFollowingDetail, position: Int) {
        adapter.delete(item, position)
    }

    override fun afterInit() {
        // Only the flag is set here, so the reload waits until the fragment is resumed.
        userViewModel().userInfo.observe(this) {
            needRefresh = true
        }
        // A follow made here or on another community page shows on the author's rows.
        userViewModel().userFollow.observe(this) { event ->
            event?.userId?.let { followChanged(it, event.follow) }
        }
        // Runs after both observers are registered, so a follow event during this load still
        // reaches the rows.
        loadData()
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener { loadData() }
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                presenter?.readMore()
            }
        }
        adapter.setOnItemClickListener(object : FollowingAdapter.FollowingListener {
            override fun onItemClick(postId: Long) = openPost(postId)

            override fun onCommentClick(postId: Long) = openPost(postId)

            // A logged-out user is sent to login instead. An isLike of 0 calls follow with true,
            // and any other value calls it with false.
            override fun onFollowClick(userId: String, isLike: Int, isRec: Boolean) {
                if (!userViewModel().isLoggedIn()) {
                    context?.let { LoginActivity.start(it) }
                    return
                }
                presenter?.follow(userId, isLike == 0)
            }

            override fun onUserClick(userId: String, unionType: Int) {
                context?.let {
                    startActivity(
                        ProfileRoutes.intent(it, ProfileRoutes.PERSONAL_DETAIL)
                            .putExtra("user_id", userId)
                            .putExtra("user_type", unionType)
                    )
                }
            }

            override fun onTopicClick(topicId: Long) {
                context?.let {
                    startActivity(
                        Intent().setClassName(it, TopicsFragment.TOPIC_DETAIL)
                            .putExtra("subject_id", topicId)
                            .putExtra("source_type", 0)
                    )
                }
            }

            /** Follows every recommended user at once, then reloads the feed. */
            override fun onMoreRecommendClick(list: MutableList<ModelUser>) {
                if (!userViewModel().isLoggedIn()) {
                    context?.let { LoginActivity.start(it) }
                    return
                }
                // The ids are copied into an ArrayList before the coroutine starts, so later
                // changes to the passed list do not affect the request.
                val userIds = ArrayList(list.map { it.userId })
                launch(Dispatchers.IO) {
                    APIBuilder("api/new/user/followers").apply {
                        params["type"] = 1
                        params["userIds"] = userIds
                        callback = object : HttpRequest.ResponseListener() {
                            // The request runs on IO, so both callbacks switch to Main before
                            // reloading or showing a toast.
                            override suspend fun success(result: String) {
                                withContext(Dispatchers.Main) { loadData() }
                            }

                            override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                                withContext(Dispatchers.Main) { ToastUtil.show(msg) }
                            }
                        }
                    }.post()
                }
            }

            override fun onCoverClick(v: View, data: ModelFollowingDetail, position: Int) {
                // The share / report / delete menu of a post is on the post page.
                openPost(data.id)
            }
        })
    }

    private fun openPost(postId: Long) {
        context?.let {
            PostDetailActivity.start(it, "", postId, "")
        }
    }

    /**
     * The provider returns the one UserViewModel held in the app-wide store, so every call and
     * every page sharing that store sees the same LiveData.
     */
    private fun userViewModel(): UserViewModel = synchronized(AppContext.viewModelStore) {
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
        )[UserViewModel::class.java]
    }

    fun loadData() {
        // Calls made before the view is prepared, such as from observers, are ignored.
        if (!isInitDone) {
            return
        }
        // Hides an earlier error view so the reloaded list is not covered by it.
        emptyBinding?.container?.visibility = View.GONE
        presenter?.loadData()
    }

    fun followChanged(userId: String, follow: Boolean) {
        // The status is recorded first and then all rows are redrawn, so every post by that user
        // shows the new state.
        adapter.addFollowStatus(userId, follow)
        adapter.refreshFollowStatus()
    }

    override fun readMoreFailed(msg: String) {
        adapter.loadMode = BaseMoreAdapter.LOAD_MODE_FAILED
        ToastUtil.show(msg)
    }

    override fun addData(list: List<ModelFollowingDetail>?, more: Boolean) {
        adapter.addData(list)
        // When more is true, load-more stays on; otherwise the footer stops asking for pages.
        adapter.loadMode = if (more) BaseMoreAdapter.LOAD_MODE_MORE else BaseMoreAdapter.LOAD_MODE_NONE
    }

    override fun onResume() {
        super.onResume()
        // The flag is consumed once. An empty list gets a full reload, while a filled list only
        // redraws follow status.
        if (needRefresh) {
            needRefresh = false
            if (adapter.getDataCount() == 0) {
                loadData()
            } else {
                adapter.refreshFollowStatus()
            }
        }
    }

    fun showErrorState(msg: String, code: Int, net: Boolean) {
        binding?.srlContainer?.finishRefresh()
        // The error state is shown only when the list is empty, so loaded items stay visible after
        // a failed refresh.
        if (adapter.getDataCount() == 0) {
            // An existing error binding is reused. Otherwise the stub is inflated here once, since
            // a ViewStub can be inflated only one time.
            if (emptyBinding != null) {
                ErrorViewHelper.showError(this@FollowingFragment, emptyBinding, code, msg, net, true)
            } else {
                binding?.vsError?.let {
                    emptyBinding = EmptyStateBinding.bind(it.inflate())
                    emptyBinding?.container?.setBackgroundResource(R.color.white)
                    ErrorViewHelper.showError(this@FollowingFragment, emptyBinding, code, msg, net, false)
                }
            }
        } else {
            ToastUtil.show(msg)
        }
    }

    /**
     * Shows the network-load message with code 0 and net false.
     */
    override fun loadError() =
        showErrorState(getString(R.string.error_load_data_network), 0, false)

    override fun setFooterViewBg() {
        binding?.rvContainer?.setBackgroundResource(R.color.white)
    }

    override fun isEnd() {
        adapter.loadMode = BaseMoreAdapter.LOAD_MODE_NONE
    }

    /** With no rows shown, the feed's empty row stands at its end. */
    override fun showFooterView() {
        // Passing null for both list and recommended users leaves only the adapter's end row.
        if (adapter.getDataCount() == 0) adapter.setData(null, null)
    }

    override fun setLoadFinish() {
        binding?.srlContainer?.finishRefresh()
    }

    override fun loadSuccess(following: ModelFollowing) = setData(following)

    fun setData(following: ModelFollowing) {
        binding?.srlContainer?.finishRefresh()
        // The page's posts and the recommended users replace the adapter contents together.
        adapter.setData(following.list, following.reFollowerUsers)
        // nextPage decides whether scrolling to the end asks the presenter for another page.
        adapter.loadMode = if (following.nextPage) BaseMoreAdapter.LOAD_MODE_MORE else BaseMoreAdapter.LOAD_MODE_NONE
    }
}
