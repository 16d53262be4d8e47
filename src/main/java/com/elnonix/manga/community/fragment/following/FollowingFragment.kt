package com.elnonix.manga.community.fragment.following

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.community.R
import com.elnonix.manga.community.activities.post.PostDetailActivity
import com.elnonix.manga.community.databinding.LayoutPtrRecyclerviewEmptyCommunityBinding
import com.elnonix.manga.community.model.ModelFollowing
import com.elnonix.manga.community.model.ModelFollowingDetail
import com.elnonix.manga.libbase.AppRouterHolder
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.HttpErrorHelper
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import databinding.EmptyStateBinding
import unnamed.ToastUtil

/**
 * Shows the followed-users feed, with paging, follow actions and a full-screen error state when
 * nothing has loaded.
 */
class FollowingFragment : BaseFragment<LayoutPtrRecyclerviewEmptyCommunityBinding>(LayoutPtrRecyclerviewEmptyCommunityBinding::inflate),
    FollowingView {

    private var presenter: FollowingPresenter? = null
    private val adapter = FollowingAdapter()
    private var emptyBinding: EmptyStateBinding? = null
    /**
     * Set when user info changes and consumed on the next resume, so the list is not reloaded
     * while the fragment is off screen.
     */
    private var needRefresh: Boolean = false

    override val lifecycleScope: LifecycleCoroutineScope
        get() = (this as LifecycleOwner).lifecycleScope

    /**
     * The empty-state binding belongs to the inflated stub view, so it is dropped with the view
     * and inflated again after the view is recreated.
     */
    override fun releaseView() {
        emptyBinding = null
        presenter?.release()
    }

    override fun initView() {
        context?.let {
            presenter = FollowingPresenter(this)
            binding?.recyclerView?.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false
            )
            binding?.recyclerView?.adapter = adapter
        }
    }

    override fun showEnd() {
        adapter.setFooterState(3)
    }

    /**
     * Removes by item, but notifies at the given position, so that position must still match the
     * item's place in the adapter.
     */
    override fun removeItem(item: ModelFollowingDetail, position: Int) {
        adapter.list.remove(item)
        adapter.notifyItemRemoved(position)
    }

    override fun onRefresh() {
        loadData()
    }

    override fun observeUser() {
        val userViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        )[UserViewModel::class.java]
        // The observer only sets a flag, and the reload or rebind happens in onResume.
        userViewModel.userInfo.observe(this) {
            needRefresh = true
        }
        loadData()
    }

    override fun initListeners() {
        binding?.refreshLayout?.setOnRefreshListener { loadData() }
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                presenter?.readMore()
            }

        }
        adapter.followCallback = object : FollowingAdapter.FollowCallback {
            override fun openPost(postId: Long) {
                context?.let {
                    PostDetailActivity.start(it, "", postId, "")
                }
            }

            override fun showMorePopup(position: Int, userId: String) {
                (activity as? BaseActivity<*>)?.let {
                    val userViewModel = ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                    )[UserViewModel::class.java]
                    // Users who are not logged in are sent to login, and the popup is not opened.
                    if (!userViewModel.isLogin()) {
                        LoginActivity.start(it)
                        return
                    }
                    // The argument is packed as "position,userId", for example "4,abc".
                    AppRouterHolder.router?.navigate(
                        it,
                        31,
                        "${position},${userId}"
                    )
                }
            }

            override fun followUser(
                userId: String,
                position: Int,
                isFollow: Boolean
            ) {
                context?.let {
                    val userViewModel = ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                    )[UserViewModel::class.java]
                    // Following requires a login, so the presenter is never called for a
                    // logged-out user.
                    if (!userViewModel.isLogin()) {
                        LoginActivity.start(it)
                        return
                    }
                    presenter?.follow(userId, position, isFollow)
                }
            }
        }
    }

    fun loadData() {
        // Calls made before the view is prepared, such as from observeUser, are ignored.
        if (!isPrepared) {
            return
        }
        binding?.refreshLayout?.startRefresh()
        presenter?.loadData()
    }

    override fun share(content: String, shareUrl: String) {
        hideLoading()
        context?.let {
            com.google.android.play.core.appupdate.e_2.L(it, shareUrl)
        }
    }

    override fun showError(msg: String) {
        hideLoading()
        ToastUtil.showMessage(msg)
    }

    override fun addData(list: List<ModelFollowingDetail>?, more: Boolean) {
        adapter.setFooterState(if (more) 1 else 0)
        // The old count is read before adding, so the new rows start there: with 10 rows and 5 new
        // items, positions 10 to 14 are inserted.
        val count = adapter.itemCount
        if (!list.isNullOrEmpty()) {
            adapter.list.addAll(list)
            adapter.notifyItemRangeInserted(count, list.size)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            // With nothing loaded there is nothing to rebind, so a full load runs instead.
            if (adapter.list.size == 0) {
                loadData()
            } else {
                // The "follow_change" payload lets rows rebind only their follow state.
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "follow_change")
            }
        }
    }

    override fun showErrorState(msg: String, code: Int, net: Boolean) {
        binding?.refreshLayout?.finishRefresh()
        // The error state is shown only when the list is empty, so loaded items stay visible after
        // a failed refresh or page.
        if (adapter.list.size == 0) {
            // The stub inflates only once, and later errors reuse the existing binding.
            if (emptyBinding != null) {
                HttpErrorHelper.show(this@FollowingFragment, emptyBinding, code, msg, net, true)
            } else {
                binding?.emptyStub?.let {
                    emptyBinding = EmptyStateBinding.bind(it.inflate())
                    emptyBinding?.apply {
                        root.setBackgroundResource(R.color.white)
                    }
                    HttpErrorHelper.show(this@FollowingFragment, emptyBinding, code, msg, net, false)
                }
            }
        }
    }

    override fun setData(following: ModelFollowing) {
        binding?.refreshLayout?.finishRefresh()
        adapter.setFooterState(if (following.nextPage) 1 else 0)
        val list = following.list
        val users = following.reFollowerUsers
        // The list, users and cached items are all cleared before refilling, so rows from an
        // earlier load never mix with this one.
        adapter.emptyShown = false
        adapter.list.clear()
        adapter.users.clear()
        adapter.cachedItems.clear()
        if (!list.isNullOrEmpty()) {
            adapter.list.addAll(list)
        }
        if (!users.isNullOrEmpty()) {
            adapter.users.addAll(users)
        }
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
