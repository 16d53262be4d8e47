/*
 * Shows a paged, pull-to-refresh list of topic posts and serves as the view that
 * TopicDetailPresenter calls back with first pages, appended pages, end of list, errors and share
 * text. The isPerson and isHotOrPost arguments choose which presenter method fetches more pages.
 * In hot, non-person mode inside TopicDetailActivity, the fragment also fills that activity's
 * header, reward flipper and error view. Fields carry state between callbacks: isEnd stops further
 * requests, pendingPosts keeps a page that arrived without a binding until onResume, and
 * followChanged asks for a follow refresh on the next resume.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.community.activities.post.PostDetailActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.community.activities.TopicDetailActivity
import com.elnonix.manga.community.databinding.LayoutPtrRecyclerviewCommunityBinding
import com.elnonix.manga.community.model.ModelRewardUser
import com.elnonix.manga.community.model.ModelSub
import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import databinding.EmptyStateBinding
import image.CoverUrlBuilder
import unnamed.AppContext
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ToastUtil

class TopicDetailFragment : BaseFragment<LayoutPtrRecyclerviewCommunityBinding>(
    LayoutPtrRecyclerviewCommunityBinding::inflate
), TopicDetailView {

    /**
     * Created in init only when a context exists; it stays null otherwise, so every presenter call
     * below becomes a no-op.
     */
    private var presenter: TopicDetailPresenter? = null
    /**
     * Defaults to true when the argument is missing; together with isPerson it selects which
     * presenter method loads pages.
     */
    private var isHotOrPost = false
    private var isPerson = false
    private var subjectId = 0L

    private var adapter: TopicDetailAdapter? = null

    /**
     * Only showNoMore sets this, and nothing here clears it; once it is true, loadPosts skips the
     * request unless the list is the user's own.
     */
    private var isEnd = false
    private var userId: String = ""
    /**
     * True when the userId argument equals the logged-in user's id; it is passed to every
     * updateData call.
     */
    private var isSelf: Boolean = false

    /**
     * Set by the user id observer in afterInit, then consumed and reset in onResume.
     */
    private var followChanged = false
    /**
     * A page that showPosts received while the binding was null; onResume replays it and then
     * clears it.
     */
    private var pendingPosts: BaseListViewModel.ModelBaseList<ModelTopicDetailList>? = null

    private var loadingState: SkeletonScreen? = null

    override fun getScope(): LifecycleCoroutineScope =
        lifecycleScope

    override fun destroy() {
        presenter?.detachView()
    }

    override fun init() {
        userId = arguments?.getString("userId") ?: ""
        isSelf = userId ==
                userViewModel().getUserIdIfLoggedIn()
        this.isHotOrPost = arguments?.getBoolean("isHotOrPost", true) ?: true
        this.isPerson = arguments?.getBoolean("isPerson", false) ?: false
        this.subjectId = arguments?.getLong("subjectId", 0L) ?: 0L
        // Without a context nothing is created, which leaves adapter, presenter and the skeleton
        // null.
        context?.let {
            adapter = TopicDetailAdapter(isPerson, isHotOrPost)
            presenter = TopicDetailPresenter(
                this,
                isHotOrPost,
                subjectId,
                isPerson
            )
            val layoutManager = LinearLayoutManager(it)

            binding?.run {
                rvContainer.layoutManager = layoutManager
                rvContainer.adapter = adapter

                loadingState = SkeletonScreen(SkeletonConfig(srlContainer).apply {
                    layoutRes = R.layout.item_topic_detail_content_skeleton
                })
            }
        }
    }

    override fun showTopicDetail(
        sub: ModelSub?,
        topics: List<ModelTopicDetailList>?,
        hasMore: Boolean,
        rewardUsers: List<ModelRewardUser>?,
        mangaId: String?
    ) {
        binding?.srlContainer?.finishRefresh()
        loadingState?.hide()
        val context = context
        // Header work applies only when the fragment is hosted in TopicDetailActivity in hot,
        // non-person mode; in every other case only the list below is updated.
        if (isHotOrPost && !isPerson && context is TopicDetailActivity) {
            // A null sub falls back to a default ModelSub, so the header assignments below still
            // run.
            val topicSub = sub ?: ModelSub()
            SideWalkLog.logEvent(EventLog(2, "2.7", context.preMdl, context.preMdlID))
            context.hasLoaded = true
            context.binding.layoutCollapsingToolbar.title = topicSub.name
            context.binding.tvName.text = topicSub.name
            context.subscription = topicSub
            ImageLoader.load(context.binding.ivCover, CoverUrlBuilder.build(topicSub.icon, topicSub.iconType), false)
            context.binding.tvHotCount.text = FormatUtils.formatNumber(topicSub.hotCount)
            if (!rewardUsers.isNullOrEmpty()) {
                context.binding.rlRewards.visibility = View.VISIBLE
                // Cleared first so that repeated results do not stack reward rows from earlier
                // calls.
                context.binding.vFlipper.removeAllViews()
                for (user in rewardUsers) {
                    val view = context.layoutInflater.inflate(R.layout.item_reward, context.binding.vFlipper, false)
                    view.findViewById<TextView>(R.id.tv_nickname)?.text = user.nickName
                    view.findViewById<TextView>(R.id.tv_content)?.text = user.content
                    context.binding.vFlipper.addView(view)
                }
                context.binding.vFlipper.setFlipInterval(2000)
                context.binding.vFlipper.startFlipping()
                ViewClickUtils.click(context.binding.rlRewards) {
                    context.openRewardPage()
                }
            } else {
                context.binding.rlRewards.visibility = View.GONE
            }
            context.mangaId = mangaId ?: ""
            context.updateJoinButton(topicSub)
        }
        // Load state 1 while more pages follow, 0 after the last one.
        adapter?.setLoadState(
            if (hasMore) 1 else 0
        )
        // This passes the isEnd field, set by showNoMore, not this call's hasMore.
        adapter?.updateData(topics, isSelf, isEnd)
    }

    /**
     * Removes the first item equal to item; the caller's position must be that item's adapter
     * position, or the notified row will not match.
     */
    override fun removeItem(item: ModelTopicDetailList, position: Int) {
        adapter?.apply {
            items.remove(item)
            notifyItemRemoved(position)
        }
    }

    /**
     * Marks the list as ended for good, which also makes later loadPosts calls stop without a
     * request when isSelf is false.
     */
    override fun showNoMore() {
        binding?.srlContainer?.finishRefresh()
        loadingState?.hide()
        isEnd = true
        adapter?.setLoadState(0)
        adapter?.updateData(emptyList(), isSelf, true)
    }

    override fun afterInit() {
        // Any emission of the logged-in user id flags the rows for a follow-state refresh in the
        // next onResume.
        userViewModel()
            .userId.observe(this) {
                followChanged = true
            }

        // In person mode with isHotOrPost set, the first load is not started here; loadPosts
        // applies the same guard.
        if (isPerson && isHotOrPost) {
            return
        }

        loadPosts()
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            loadPosts()
        }
        adapter?.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // The flags come from the presenter, which got the same values in init. For
                // example, isPerson true with isHotOrPost false calls loadMoreMyLike(userId).
                presenter?.let { presenter ->
                    val userId = userId
                    val isPerson = presenter.isPerson
                    val isHotOrPost = presenter.isHotOrPost
                    if (isPerson) {
                        if (isHotOrPost) {
                            presenter.loadMoreMyPost(userId)
                        } else {
                            presenter.loadMoreMyLike(userId)
                        }
                    } else {
                        presenter.loadMoreTopics()
                    }
                }
            }
        }
        adapter?.apply {
            listener = object : TopicDetailAdapter.OnTopicDetailListener {
                override fun onPostClick(postId: Long) {
                    context?.let { context ->
                        startActivity(Intent(context, PostDetailActivity::class.java).putExtra("post_id", postId))
                    }
                }
            }
        }
    }

    fun loadPosts() {
        // With no binding there is no view to update, so the call is dropped rather than queued.
        if (binding == null) {
            return
        }
        if (isPerson && isHotOrPost) {
            binding?.srlContainer?.finishRefresh()
            return
        }
        // An ended list that isn't the user's own makes no request.
        if (isEnd && !isSelf) {
            binding?.srlContainer?.finishRefresh()
            loadingState?.hide()
            adapter?.setLoadState(0)
            if (adapter?.items.isNullOrEmpty()) {
                adapter?.updateData(emptyList(), isSelf, isEnd)
            }
            return
        }
        // With rows already shown, only the refresh header animates; an empty list shows the
        // skeleton instead.
        if ((adapter?.items?.size ?: 0) > 0) {
            binding?.srlContainer?.autoRefreshAnimationOnly()
        } else {
            loadingState?.show()
        }
        // The first page is requested for the userId argument, which is empty when none was given.
        presenter?.loadTopics(userId)
    }

    fun showPosts(posts: BaseListViewModel.ModelBaseList<ModelTopicDetailList>) {
        // Without a binding, the page is kept in pendingPosts and shown later from onResume.
        if (binding == null) {
            pendingPosts = posts
            return
        }

        binding?.srlContainer?.finishRefresh()
        loadingState?.hide()
        // The page's timestamp becomes the presenter's next-page key.
        presenter?.nextKey = posts.timestamp.toString()
        adapter?.setLoadState(
            if (posts.nextPage) 1 else 0
        )
        adapter?.updateData(posts.list, isSelf, isEnd)
    }

    override fun shareContent(content: String, shareUrl: String) {
        hideProgress()
        // Sends content as plain text through a system chooser that has no title.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content), null))
    }

    override fun showErrorMessage(msg: String) {
        hideProgress()
        adapter?.setLoadState(3)
        ToastUtil.show(msg)
    }

    override fun appendTopics(
        topics: List<ModelTopicDetailList>?,
        hasMore: Boolean
    ) {
        adapter?.run {
            setLoadState(
                if (hasMore) {
                    1
                } else {
                    0
                }
            )
            // The data count (without the footer) is read before adding, so it is the insert
            // start: 10 items plus 5 topics give notifyItemRangeInserted(10, 5). The load state is
            // set even when topics is empty.
            val position = getDataCount()
            if (topics.isNullOrEmpty()) {
                return
            }
            // Items are appended to the adapter's list directly, so only the new range is notified
            // instead of rebinding every row.
            items.addAll(topics)
            notifyItemRangeInserted(position, topics.size)
        }
    }

    override fun finishActivity() {
        val context = context
        if (isHotOrPost && !isPerson && context is TopicDetailActivity) {
            // Closes the host only in hot, non-person mode inside TopicDetailActivity; otherwise
            // the call does nothing.
            context.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (followChanged) {
            followChanged = false
            adapter?.apply {
                // The follow_change payload lets bound rows do a partial update instead of a full
                // rebind, across every position.
                notifyItemRangeChanged(0, itemCount, "follow_change")
            }
        }
        pendingPosts?.let {
            loadingState?.hide()
            // showPosts now finds a binding; after it runs, pull-to-refresh is disabled if the
            // list has ended.
            showPosts(it)
            binding?.srlContainer?.isEnabled = !isEnd
            pendingPosts = null
        }
    }

    override fun showLoadError(msg: String, code: Int, isRefresh: Boolean) {
        binding?.srlContainer?.finishRefresh()
        loadingState?.hide()
        val context = context
        if (isHotOrPost && !isPerson && context is TopicDetailActivity) {
            // An existing error view is reused. Otherwise the vsError stub is inflated once, its
            // binding is stored on the activity, and it gets a white background before the error
            // is shown.
            context.emptyStateBinding?.let {
                ErrorViewHelper.showError(
                    context,
                    it,
                    code,
                    msg,
                    isRefresh,
                    true
                )
            } ?: (
                    context.binding.vsError.inflate().let {
                        context.emptyStateBinding = EmptyStateBinding.bind(it)
                        context.emptyStateBinding?.root?.setBackgroundResource(R.color.white)
                        ErrorViewHelper.showError(
                            context,
                            context.emptyStateBinding,
                            code,
                            msg,
                            isRefresh,
                            false
                        )
                    }
                    )
        } else {
            // Outside the activity header mode, the error only reaches the list, as an empty
            // update.
            adapter?.updateData(emptyList(), isSelf, isEnd)
        }
    }

    override fun showEmptyState() {
        adapter?.setLoadState(3)
    }

    /**
     * Synchronizes on the app-wide store and resolves UserViewModel from it, so every caller gets
     * the instance that store holds for that class.
     */
    private fun userViewModel(): UserViewModel = synchronized(AppContext.viewModelStore) {
        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp()))[UserViewModel::class.java]
    }

    companion object {
        /**
         * Bundles the arguments under the keys that init reads back; person mode and subject id
         * default to false and 0.
         */
        fun newInstance(
            userId: String,
            isHotOrPost: Boolean,
            isPerson: Boolean = false,
            subjectId: Long = 0
        ): TopicDetailFragment {
            return TopicDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", userId)
                    putBoolean("isHotOrPost", isHotOrPost)
                    putBoolean("isPerson", isPerson)
                    putLong("subjectId", subjectId)
                }
            }
        }
    }
}
