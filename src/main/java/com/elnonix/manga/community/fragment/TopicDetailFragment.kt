package com.elnonix.manga.community.fragment

import android.os.Bundle
import android.support.v4.media.session.g_2
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.i_2
import com.google.android.play.core.appupdate.e_2
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.community.R
import com.elnonix.manga.community.activities.TopicDetailActivity
import com.elnonix.manga.community.activities.post.PostDetailActivity
import com.elnonix.manga.community.databinding.LayoutPtrRecyclerviewCommunityBinding
import com.elnonix.manga.community.model.ModelRewardUser
import com.elnonix.manga.community.model.ModelSub
import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.AppViewModelStoreOwner
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseLoadMoreAdapter
import com.elnonix.manga.libbase.RewardManager
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.http.HttpErrorHelper
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.util.ImageUtils
import com.elnonix.manga.libbase.util.NumberUtils
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import databinding.EmptyStateBinding
import image.CoverUtils
import skeleton.Skeleton
import unnamed.SkeletonScreen
import unnamed.ToastUtil

/**
 * Post list for a topic page or a user's page. isHotOrPost and isPerson pick the mode: topic (not
 * person), a user's posts (person with hot/post), or a user's likes (person only).
 */
class TopicDetailFragment : BaseFragment<LayoutPtrRecyclerviewCommunityBinding>(
    LayoutPtrRecyclerviewCommunityBinding::inflate
), TopicDetailView {

    private var presenter: TopicDetailPresenter? = null
    private var isHotOrPost = false
    private var isPerson = false
    private var subjectId = 0L

    private var adapter: TopicDetailAdapter? = null

    private var isEnd = false
    private var userId: String = ""
    private var isSelf: Boolean = false

    private var followChanged = false
    /**
     * Posts that arrive through showPosts before the view exists are parked here and shown in
     * onResume.
     */
    private var pendingPosts: BaseListViewModel.ModelBaseList<ModelTopicDetailList>? = null

    private var loadingState: SkeletonScreen? = null

    override fun getScope(): LifecycleCoroutineScope =
        lifecycleScope

    override fun detachPresenter() {
        presenter?.detachView()
    }

    override fun initViews() {
        userId = arguments?.getString("userId") ?: ""
        // isSelf is true when the page's userId matches the logged-in user's id. It is passed to
        // the adapter and lets loadPosts keep fetching after the end.
        isSelf = userId ==
                ViewModelProvider(
                    AppViewModelStoreOwner.store,
                    i_2.k(BaseApp.Companion, ViewModelProvider.AndroidViewModelFactory.Companion)
                )[UserViewModel::class.java].userId
        // A missing argument falls back to true, so the default is hot/post mode.
        this.isHotOrPost = arguments?.getBoolean("isHotOrPost", true) ?: true
        this.isPerson = arguments?.getBoolean("isPerson", false) ?: false
        this.subjectId = arguments?.getLong("subjectId", 0L) ?: 0L
        context?.let {
            adapter = TopicDetailAdapter(isPerson, isHotOrPost)
            presenter = TopicDetailPresenter(
                this,
                isHotOrPost,
                subjectId,
                isPerson
            )
            val layoutManager = g_2.h(1, 1)

            binding?.run {
                rvContainer.layoutManager = layoutManager
                rvContainer.adapter = adapter

                // Three skeleton rows stand in for the list over rvContainer until hide() is
                // called.
                loadingState = SkeletonScreen(
                    Skeleton.bind(rvContainer)
                        .adapter(adapter)
                        .load(R.layout.item_topic_detail_content_skeleton)
                        .count(3)
                )
            }
        }
    }

    override fun showTopicDetail(
        sub: ModelSub?,
        topics: List<ModelTopicDetailList>?,
        isLastPage: Boolean,
        rewardUsers: List<ModelRewardUser>?,
        shareUrl: String?
    ) {
        binding?.refreshLayout?.p()
        loadingState?.hide()
        val context = context
        // The activity header is only filled in topic mode while hosted by TopicDetailActivity.
        // Other hosts only get the list update below.
        if (isHotOrPost && !isPerson && context is TopicDetailActivity) {
            // A null sub becomes an empty ModelSub, so the header still fills and context.sub is
            // never null.
            val topicSub = sub ?: ModelSub()
            SideWalkLog.logEvent(EventLog(2, "2.7", context.sourcePage, context.sourcePageId))
            context.topicLoaded = true
            context.toolbar?.title = topicSub.name
            context.binding.tvName.text = topicSub.name
            context.sub = topicSub
            context.shareUrl = shareUrl
            ImageUtils.loadImage(
                context.binding.ivCover,
                CoverUtils.getCoverUrl(context.sub.cover, context.sub.coverType),
                ScreenUtils.dp2px(context, 66.0f),
                1.0f,
                false
            )
            context.binding.tvPostCount.text = NumberUtils.format(context.sub.postCount)
            context.binding.tvFollowCount.text = NumberUtils.format(context.sub.followCount)
            // Each reward user becomes a row in the flipper, which rotates every 2000 ms. With no
            // users, the reward bar is hidden.
            if (!rewardUsers.isNullOrEmpty()) {
                context.binding.llReward.visibility = View.VISIBLE
                for (user in rewardUsers) {
                    val view = context.layoutInflater.inflate(R.layout.item_reward, null)
                    view.findViewById<TextView>(R.id.tv_nickname).text = user.nickName
                    view.findViewById<TextView>(R.id.tv_content).text = user.content
                    context.binding.vfReward.addView(view)
                }
                context.binding.vfReward.setFlipInterval(2000)
                context.binding.vfReward.startFlipping()
                ViewClickUtils.click(context.binding.llReward) {
                    context.openRewardPage(shareUrl)
                }
            } else {
                context.binding.llReward.visibility = View.GONE
            }
            context.updateSub(context.sub)
        }
        // The load state is 1 on the last page and 0 otherwise.
        adapter?.setLoadState(
            if (isLastPage) 1 else 0
        )
        // This passes the isEnd field, set by showNoMore, not this call's isLastPage.
        adapter?.updateData(topics, isSelf, isEnd)
    }

    /**
     * The item is removed by reference, but the notification uses the caller's position, so the
     * two must refer to the same row.
     */
    override fun removeItem(item: ModelTopicDetailList, position: Int) {
        adapter?.apply {
            items.remove(item)
            notifyItemRemoved(position)
        }
    }

    override fun showNoMore() {
        binding?.refreshLayout?.p()
        loadingState?.hide()
        // isEnd stays set. After this, loadPosts skips the request unless the list is the user's
        // own.
        isEnd = true
        adapter?.setLoadState(0)
        adapter?.updateData(emptyList(), isSelf, true)
    }

    override fun observeUser() {
        ViewModelProvider(
            AppViewModelStoreOwner.store,
            i_2.k(BaseApp.Companion, ViewModelProvider.AndroidViewModelFactory.Companion)
        )[UserViewModel::class.java]
            .userLiveData.observe(this) {
                // A user change only sets a flag here. The rows are redrawn on the next onResume.
                followChanged = true
            }

        // A user's posts mode never loads through loadPosts. Its list comes only through
        // showPosts.
        if (isPerson && isHotOrPost) {
            return
        }

        loadPosts()
    }

    override fun setListeners() {
        binding?.refreshLayout?.setOnRefreshListener {
            loadPosts()
        }
        // Paging follows the presenter's flags: a user's posts, a user's likes, or topic posts.
        adapter?.loadMoreListener = object : BaseLoadMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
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
            listener = object : BaseTopicDetailAdapter.TopicInterface {
                override fun onRewardClick(type: Int, userId: String) {
                    (activity as? BaseActivity)?.let { context ->
                        val user = ViewModelProvider(
                            AppViewModelStoreOwner.store,
                            i_2.k(BaseApp.Companion, ViewModelProvider.AndroidViewModelFactory.Companion)
                        )[UserViewModel::class.java]
                        // A logged-out user is sent to login and no dialog opens.
                        if (!user.isLogin) {
                            LoginActivity.LAUNCHER.start(context)
                            return
                        }
                        // The dialog opens only if RewardManager.rewardDialog is set. The argument
                        // joins type and user id, e.g. type 2 and "abc" give "2,abc".
                        RewardManager.rewardDialog?.let {
                            it.showRewardDialog(
                                context,
                                31,
                                (type.toString() + "," + userId)
                            )
                        }
                    }
                }

                override fun onPostClick(postId: Long) {
                    context?.let { context ->
                        PostDetailActivity.LAUNCHER.start(context, "", postId, "")
                    }
                }
            }
        }
    }

    private fun loadPosts() {
        // Refresh can fire before the view exists, and binding and adapter are needed below.
        if (!isViewCreated) {
            return
        }
        if (isPerson && isHotOrPost) {
            return
        }
        // An ended list that isn't the user's own is shown empty with no request.
        if (isEnd && !isSelf) {
            loadingState?.hide()
            adapter?.setLoadState(0)
            adapter?.updateData(emptyList(), isSelf, isEnd)
            return
        }
        // A non-empty list shows the pull-to-refresh indicator. An empty list shows the skeleton.
        if ((adapter?.items?.size ?: 0) > 0) {
            binding?.refreshLayout?.l()
        } else {
            loadingState?.show()
        }
        presenter?.loadTopics(userId)
    }

    fun showPosts(posts: BaseListViewModel.ModelBaseList<ModelTopicDetailList>) {
        if (!isViewCreated) {
            pendingPosts = posts
            return
        }

        binding?.refreshLayout?.p()
        loadingState?.hide()
        // The returned next key is kept on the presenter for the next page request.
        presenter?.nextKey = posts.next
        adapter?.setLoadState(
            if (posts.isEnd) 1 else 0
        )
        adapter?.updateData(posts.list, isSelf, isEnd)
    }

    override fun shareContent(content: String, shareUrl: String) {
        hideLoading()
        context?.let { context ->
            e_2.L(context, shareUrl)
        }
    }

    override fun showErrorMessage(msg: String) {
        hideLoading()
        ToastUtil.showToast(msg)
    }

    override fun appendTopics(
        topics: List<ModelTopicDetailList>?,
        isLastPage: Boolean
    ) {
        adapter?.run {
            setLoadState(
                if (isLastPage) {
                    1
                } else {
                    0
                }
            )
            // itemCount is read before adding, so it is the insert start: 10 items plus 5 topics
            // give notifyItemRangeInserted(10, 5). The load state is set even when topics is
            // empty.
            val position = itemCount
            if (topics.isNullOrEmpty()) {
                return
            }
            items.addAll(topics)
            notifyItemRangeInserted(position, topics.size)
        }
    }

    override fun finishActivity() {
        val context = context
        if (isHotOrPost && !isPerson && context is TopicDetailActivity) {
            context.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before redrawing, and the "follow_change" payload lets bound rows do
        // a partial update.
        if (followChanged) {
            followChanged = false
            adapter?.apply {
                notifyItemRangeChanged(0, itemCount, "follow_change")
            }
        }
        // Parked posts are shown once and then dropped. Pull-to-refresh is turned off once the
        // list has ended.
        pendingPosts?.let {
            loadingState?.hide()
            showPosts(it)
            binding?.refreshLayout?.isEnabled = !isEnd
            pendingPosts = null
        }
    }

    override fun showLoadError(msg: String, code: Int, isRefresh: Boolean) {
        binding?.refreshLayout?.p()
        loadingState?.hide()
        val context = context
        if (isHotOrPost && !isPerson && context is TopicDetailActivity) {
            // The error view is reused if it was already inflated. Otherwise the ViewStub is
            // inflated, which can only happen once, and the result is kept on the activity.
            context.errorView?.let {
                HttpErrorHelper.showError(
                    context,
                    it,
                    code,
                    msg,
                    isRefresh,
                    true
                )
            } ?: (
                    context.binding.vsError.inflate().let {
                        context.errorView = EmptyStateBinding.bind(it)
                        context.errorView?.root?.setBackgroundResource(R.color.white)
                        HttpErrorHelper.showError(
                            context,
                            context.errorView,
                            code,
                            msg,
                            isRefresh,
                            false
                        )
                    }
                    )
        } else {
            // Outside the topic host, a load error only clears the list.
            adapter?.updateData(emptyList(), isSelf, isEnd)
        }
    }

    override fun showEmptyState() {
        // State 3 is the empty-state footer.
        adapter?.setLoadState(3)
    }

    companion object {
        /**
         * The keys must match the ones read in initViews. subjectId defaults to 0 and isPerson to
         * false.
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
