/*
 * Shows a pull-to-refresh list of comments for one manga or chapter, driven by CommentsViewModel.
 * init reads the sort type, ids and an optional scroll target from the arguments and attaches the
 * adapter and a skeleton placeholder; afterInit then observes listState and praiseResult and
 * starts the first load. Each result stops the refresh spinner, and then a refresh result replaces
 * the list while a load-more result appends to it, before the adapter's load-more mode is set. Row
 * taps open the thread or the user's page, hand reply requests to CommentsActivity, and apply
 * likes at once.
 */
package com.elnonix.manga.comment

import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.elnonix.manga.model.comment.ModelComment
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ToastUtils

class CommentsFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(LayoutPtrRecyclerviewEmptyBinding::inflate) {

    private val adapter = CommentsAdapter()
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Read from the "sort_type" argument in init (2 when absent) and passed unchanged to every
     * load and page request.
     */
    var sortType: Int = 2

    var mangaId = ""
    var chapterId = ""
    /**
     * Adapter position to bring into view after a successful refresh; 0 means none, and it is
     * reset to 0 once used.
     */
    private var scrollPosition = 0

    private var layoutManager: LinearLayoutManager? = null
    val viewModel: CommentsViewModel by viewModels()

    /**
     * Reloads the whole list through the same path as pull-to-refresh.
     */
    override fun onActivityResultOk() {
        loadData()
    }

    fun loadData() {
        // Calls made before the base fragment reports isInitDone are dropped, not queued.
        if (!isInitDone) return

        // Pull-to-refresh when there is content, skeleton otherwise
        if (adapter.getDataCount() > 0) {
            binding?.srlContainer?.autoRefresh()
        } else {
            skeletonScreen?.show()
        }

        // The answer arrives through the listState observer set up in afterInit, not as a return
        // value.
        viewModel.loadData(sortType, mangaId, chapterId)
    }

    override fun afterInit() {
        viewModel.listState.observe(this) { state ->
            binding?.srlContainer?.finishRefresh()
            if (state.isRefresh) {
                skeletonScreen?.hide()
                if (state.isSuccess) {
                    setDataToView(state.data)
                } else {
                    // A failed refresh keeps the comments already on screen.
                    ToastUtils.show(state.msg)
                }
            } else if (state.isSuccess) {
                adapter.addData(state.data)
            }
            // A failed refresh and a failed page both leave the adapter in LOAD_MODE_FAILED; a
            // success takes the mode the ViewModel chose.
            adapter.setLoadMode(if (state.isSuccess) state.loadMode else BaseMoreAdapter.LOAD_MODE_FAILED)
        }
        viewModel.praiseResult.observe(this) { result ->
            // A failed like or unlike puts the row back as it was.
            adapter.changeCommentPraise(result.position, result.praised)
            ToastUtils.show(result.message)
        }
        // The first load starts only after both observers are registered.
        loadData()
    }

    override fun destroy() {
    }

    override fun init() {
        val context = context ?: return
        val binding = binding ?: return
        binding.run {
            arguments?.run {
                sortType = getInt("sort_type", 2)
                // getString with a default returns "" when the key is missing; only a key stored
                // with a null value hits return, which leaves init before the RecyclerView is set
                // up. A null arguments bundle skips the whole block the same way.
                mangaId = getString("manga_id", "") ?: return
                chapterId = getString("manga_chapter_id", "") ?: ""
                scrollPosition = getInt("scroll_position", 0)

                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                rvContainer.layoutManager = layoutManager
                rvContainer.adapter = adapter
                skeletonScreen = SkeletonScreen(SkeletonConfig(rvContainer).apply {
                    adapter = this@CommentsFragment.adapter
                    layoutId = R.layout.item_comment_skeleton
                })
            }
        }
    }

    private fun setDataToView(data: List<ModelComment>) {
        layoutManager?.run {
            adapter.setData(data)

            binding?.run {
                // E.g. scrollPosition 5 with 20 loaded rows scrolls once and clears to 0; with
                // only 3 rows nothing happens and the value stays for a later refresh.
                if (scrollPosition in 1..adapter.getDataCount()) {
                    val position = scrollPosition
                    scrollPosition = 0
                    // Posting waits until the RecyclerView has laid out the new data before
                    // scrolling.
                    rvContainer.post {
                        // The 50dp offset becomes 150 px at density 3.0.
                        layoutManager!!.scrollToPositionWithOffset(
                            position,
                            (50 * resources.displayMetrics.density).toInt()
                        )
                    }
                }
            }
        }
    }

    override fun setListener() {
        binding?.run {
            srlContainer.setOnRefreshListener {
                loadData()
            }
        }
        adapter.run {
            setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
                override fun onLoadMore() {
                    // The next page comes back as a non-refresh state and is appended by the
                    // listState observer.
                    viewModel.readMore(mangaId, chapterId, sortType)
                }
            })
            setOnItemClickListener(object : CommentsAdapter.OnItemClickListener {
                override fun onCommentClick(comment: ModelComment) {
                    // The comment's thread (CommentDetailActivity).
                    val context = context ?: return
                    // The target is named by a class string, so nothing checks at compile time
                    // that it exists.
                    startActivity(
                        Intent().setClassName(context, "com.elnonix.manga.comment.CommentDetailActivity")
                            .putExtra("comment_id", comment.id)
                    )
                }

                // Hands the reply target to the host, then pins the tapped row to the top of the
                // list with no offset.
                override fun onReplyClick(position: Int, commentId: String, userName: String) {
                    (activity as? CommentsActivity)?.onCommentReplyClick(commentId, userName)
                    layoutManager?.scrollToPositionWithOffset(position, 0)
                }

                override fun onPraiseClick(position: Int, commentId: String, isLike: Boolean) {
                    // The row changes at once; a failed request puts it back (praiseResult).
                    adapter.changeCommentPraise(position, isLike)
                    viewModel.praiseComment(isLike, commentId, position)
                }

                override fun onUserClick(userId: String, userType: Int) {
                    // The user's home page (PersonalDetailActivity).
                    val context = context ?: return
                    startActivity(
                        Intent().setClassName(context, "com.elnonix.manga.profile.personal.PersonalDetailActivity")
                            .putExtra("user_id", userId)
                            .putExtra("user_type", userType)
                    )
                }
            })
        }
        binding?.run {
            // Only hides the host's keyboard (leaving a half-started reply); the list still
            // scrolls.
            rvContainer.setOnTouchListener { _, _ ->
                (activity as? CommentsActivity)?.resetReplyState()
                false
            }
        }
    }
}
