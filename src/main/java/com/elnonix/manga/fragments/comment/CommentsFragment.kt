/*
 * Shows the comment list for one manga or chapter, driven by CommentsViewModel. init reads the
 * arguments and wires up the RecyclerView, adapter and skeleton. afterInit creates the view model,
 * subscribes to its list and like LiveData, and then runs the first refresh. Pull-to-refresh and
 * the adapter's load-more callback call loadData and readMore with the same mangaId, chapterId and
 * sortType. Results come back through the data observer, which replaces the list for refresh
 * results and appends otherwise, while item clicks open a detail or profile screen or forward
 * replies to the hosting CommentsActivity.
 */
package com.elnonix.manga.fragments.comment

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.mbridge.msdk.R
import com.elnonix.manga.activities.comment.CommentDetailActivity
import com.elnonix.manga.activities.comment.CommentsActivity
import com.elnonix.manga.profile.personal.PersonalDetailActivity
import com.elnonix.manga.fragments.comment.CommentsViewModel.Companion.EXTRAS_COMMENTS_SORT_TYPE
import com.elnonix.manga.fragments.comment.CommentsViewModel.Companion.EXTRAS_MANGA_CHAPTER_ID
import com.elnonix.manga.fragments.comment.CommentsViewModel.Companion.EXTRAS_MANGA_ID
import com.elnonix.manga.fragments.comment.CommentsViewModel.Companion.EXTRAS_SCROLL_POSITION
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.elnonix.manga.model.comment.ModelComment as Comment
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import unnamed.SkeletonConfig

class CommentsFragment : BaseFragment<LayoutPtrRecyclerviewEmptyBinding>() {

    private var vm: CommentsViewModel? = null

    /**
     * Created from the error stub the first time an empty list needs an error view, and cleared in
     * destroy.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    private val mAdapter = CommentsAdapter()
    private var dataLayoutManager: LinearLayoutManager? = null
    /**
     * Placeholder shown instead of the swipe spinner while a refresh loads into an empty list.
     */
    private var skeletonScreen: SkeletonScreen? = null

    /**
     * Sort type sent with every request, replaced in init by the argument when one is present.
     */
    private var sortType = 2
    private var mangaId = ""
    private var chapterId = ""
    /**
     * One-shot position to jump to after the first successful refresh; refreshComplete resets it
     * to 0.
     */
    private var scrollPosition = 0

    /**
     * Acts only when the adapter holds no comments, so a failed refresh over existing data leaves
     * the list visible. Once the error binding exists it is reused; otherwise the stub is inflated
     * once, given a white background and configured, with the last flag differing between the two
     * paths. Returns quietly if the view binding or stub is missing.
     */
    private fun changeUIEmpty(code: Int, msg: String, isNetworkError: Boolean) {
        if (mAdapter.dataCount == 0) {
            errorBinding?.let {
                ErrorViewHelper.setErrorView(
                    this@CommentsFragment,
                    it,
                    code,
                    msg,
                    isNetworkError,
                    true
                )
            }
            if (errorBinding == null) {
                errorBinding =
                    LayoutDataEmptyBinding.bind(binding?.vsError?.inflate() ?: return)
                errorBinding?.root?.setBackgroundResource(R.color.white)
                ErrorViewHelper.setErrorView(
                    this@CommentsFragment,
                    errorBinding,
                    code,
                    msg,
                    isNetworkError,
                    false
                )
            }
        }
    }

    private fun refreshComplete(list: List<Comment>) {
        mAdapter.setData(list)
        // Clamps the saved position to the last item (a saved 30 with 12 items scrolls to 11),
        // then clears it so later refreshes keep the user's place.
        if (scrollPosition > 0) {
            if (scrollPosition >= mAdapter.itemCount) {
                scrollPosition = mAdapter.itemCount - 1
            }
            dataLayoutManager?.scrollToPositionWithOffset(scrollPosition, 0)
            scrollPosition = 0
        }
    }

    private fun changeCommentPraise(position: Int, liked: Boolean) {
        mAdapter.changeCommentPraise(position, liked)
    }

    override fun afterInit() {
        super.afterInit()
        // Scoped to this fragment and built by NewInstanceFactory, which relies on
        // CommentsViewModel's no-argument constructor.
        vm = ViewModelProvider(this@CommentsFragment, ViewModelProvider.NewInstanceFactory()).get(
            CommentsViewModel::class.java
        )
        vm?.run {
            data.observe(this@CommentsFragment, {
                // Every result ends the swipe spinner. Only refresh results hide the skeleton and
                // either replace the list or show the error view with a toast, while load-more
                // results are appended.
                binding?.srlContainer?.isRefreshing = false
                if (it.isRefresh) {
                    skeletonScreen?.hide()
                    if (it.isSuccess()) {
                        errorBinding?.root?.visibility = View.GONE
                        refreshComplete(it.list)
                    } else {
                        changeUIEmpty(it.code, it.msg, it.isNetworkError)
                        ToastUtils.show(it.msg)
                    }
                } else {
                    mAdapter.addData(it.list)
                }
                // The load mode is 1 when the server reports more pages and 0 otherwise, telling
                // the adapter whether to keep offering load-more.
                mAdapter.setLoadMode(it.loadMode)
            })
        }
        vm?.run {
            // Applies the like state both optimistically and again when a request fails. The
            // optimistic update carries a blank message, so only the reverted state from a failure
            // shows a toast.
            commentPraise.observe(this@CommentsFragment, { comment ->
                changeCommentPraise(comment.position, comment.liked)
                if (comment.message.isNotBlank()) {
                    ToastUtils.show(comment.message)
                }
            })
        }

        // The first load runs after the observers are attached and after init has read the ids it
        // sends.
        refresh()
    }

    override fun destroy() {
        errorBinding = null
    }

    fun refresh() {
        // Does nothing until the view exists. With data on screen it shows the swipe spinner,
        // otherwise the skeleton, before reloading from the first page.
        if (!isViewCreated) return
        if (mAdapter.dataCount > 0) {
            binding?.srlContainer?.isRefreshing = true
        } else {
            skeletonScreen?.show()
        }
        vm?.loadData(mangaId, chapterId, sortType)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        refresh()
    }

    override fun setListener() {
        super.setListener()

        binding?.srlContainer?.setOnRefreshListener {
            // The swipe gesture already shows its own spinner, so this calls loadData directly
            // rather than refresh.
            vm?.loadData(mangaId, chapterId, sortType)
        }
        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                vm?.readMore(mangaId, chapterId, sortType)
            }
        })
        mAdapter.setOnItemClickListener(object : CommentsAdapter.OnItemClickListener {
            override fun onReplyClick(position: Int, commentId: String, userNickName: String) {
                (lifecycleActivity as? CommentsActivity)?.run {
                    onCommentReplyClick(commentId, userNickName)
                }
                // Brings the replied-to comment to the top of the list after the host activity
                // handles the reply.
                dataLayoutManager?.scrollToPositionWithOffset(position, 0)
            }

            override fun onPraiseClick(position: Int, commentId: String, liked: Boolean) {
                vm?.praiseComment(position, commentId, liked)
            }

            override fun onUserClick(userId: String, source: Int) {
                context?.let { PersonalDetailActivity.launch(it, userId, source) }
            }

            override fun onItemClick(comment: Comment) {
                context?.run {
                    val intent = Intent(this, CommentDetailActivity::class.java).apply {
                        putExtra("comment_id", comment.id)
                    }
                    ActivityNavigator.run { this@CommentsFragment.launchActivity(intent) }
                }
            }

        })

        // Returning false lets the RecyclerView still scroll after the host's soft keyboard is
        // hidden.
        binding?.rvContainer?.setOnTouchListener { _, _ ->
            (lifecycleActivity as? CommentsActivity)?.hideSoftInput()
            false
        }
    }

    override fun init() {
        context?.let { context ->
            binding?.run {
                srlContainer.setColorSchemeColors(
                    ContextCompat.getColor(context, 2131100220),
                    ContextCompat.getColor(context, 2131100207)
                )
                // A missing arguments bundle or a null manga id returns from init before the
                // layout manager, adapter and skeleton are set up.
                arguments?.run {
                    sortType = getInt(EXTRAS_COMMENTS_SORT_TYPE, 2)
                    mangaId = getString(EXTRAS_MANGA_ID, "") ?: return
                    chapterId = getString(EXTRAS_MANGA_CHAPTER_ID, "") ?: ""
                    scrollPosition = getInt(EXTRAS_SCROLL_POSITION, 0)
                } ?: return
                dataLayoutManager =
                    LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
                rvContainer.layoutManager = dataLayoutManager
                rvContainer.adapter = mAdapter
                skeletonScreen =
                    SkeletonScreen(SkeletonConfig(rvContainer).apply {
                        adapter = mAdapter
                        layoutId = 2131493178
                    })
            }
        }
    }
}
