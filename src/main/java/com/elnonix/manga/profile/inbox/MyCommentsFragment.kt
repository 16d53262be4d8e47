package com.elnonix.manga.profile.inbox

import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentMyCommentsBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.ActionHandler
import unnamed.AppContext
import com.elnonix.manga.comics_reader.adapter.CommentAdapter
import unnamed.ComicUtils
import unnamed.DispatchingTouchListener
import unnamed.LayoutListener
import unnamed.ListenerAdapter
import unnamed.ListenerDispatcher
import unnamed.LiveDataObserver
import unnamed.MyCommentsFragmentCallback
import unnamed.SkeletonConfig
import unnamed.UiUtils
import androidx.viewbinding.ViewBindings
import unnamed.SkeletonScreen

class MyCommentsFragment : BaseFragment<FragmentMyCommentsBinding>(
    MyCommentsFragmentInflater::inflate
) {

    var mode = 0

    lateinit var layoutManager: LinearLayoutManager
    var skeletonScreen: SkeletonScreen? = null

    var query: String? = null

    val adapter = CommentAdapter()
    val viewModel by viewModels<MyCommentsViewModel>()

    var popupWindow: PopupWindow? = null
    var myCommentsTab: TextView? = null
    var replyToMeTab: TextView? = null

    override fun destroy() {

    }

    override fun init() {
        // If binding or context is null, nothing here runs. layoutManager then stays uninitialized
        // and reading it throws.
        binding?.apply {
            val context = context ?: return@apply
            rvContainer.apply {
                layoutManager =
                    LinearLayoutManager(context).apply {
                        orientation = LinearLayoutManager.VERTICAL
                    }.also {
                        this@MyCommentsFragment.layoutManager = it
                    }
                adapter = this@MyCommentsFragment.adapter
            }
            // Unread replies switch the screen to the replies tab on open. This only ever sets the
            // flag, so an earlier true is kept.
            if (ViewBindings.getUnreadReplyCount() > 0) {
                viewModel.showReplies = true
            }
            // Must come after the unread check so the label matches showReplies.
            tvComment.text = getString(
                if (viewModel.showReplies) {
                    R.string.reply_to_me
                } else {
                    R.string.my_comment
                }
            )
            // The skeleton is built on the same RecyclerView and adapter, using the skeleton item
            // layout.
            skeletonScreen = SkeletonScreen(
                SkeletonConfig(rvContainer).apply {
                    adapter = this@MyCommentsFragment.adapter
                    layoutId = R.layout.item_my_comment_skeleton
                }
            )
        }
    }

    override fun afterInit() {
        // UserViewModel comes from the app-wide store, so the login state is shared beyond this
        // fragment's lifetime.
        ViewModelProvider(
            AppContext.store,
            ComicUtils.getInstance(BaseApp.getInstance())
        )[UserViewModel::class.java].apply {
            // All three observers follow this fragment's lifecycle. The second callback argument
            // picks the branch: 1 for list data, 2 for comments, 3 for login.
            viewModel.listData.observe(
                this@MyCommentsFragment,
                LiveDataObserver(MyCommentsFragmentCallback(this@MyCommentsFragment, 1), 22)
            )
            viewModel.comments.observe(
                this@MyCommentsFragment,
                LiveDataObserver(MyCommentsFragmentCallback(this@MyCommentsFragment, 2), 22)
            )

            loggedIn.observe(
                this@MyCommentsFragment,
                LiveDataObserver(MyCommentsFragmentCallback(this@MyCommentsFragment, 3), 22)
            )
        }
    }

    override fun setListener() {
        binding?.run {
            // The integer passed with this fragment selects which handler the shared listener
            // class runs.
            UiUtils.setClickCallback(
                tvComment,
                MyCommentsFragmentCallback(this@MyCommentsFragment, 0)
            )
            srlContainer.W = ListenerDispatcher(
                this@MyCommentsFragment,
                24
            )
        }

        adapter.readMoreListener = MyCommentsReadMoreListener(this)
        adapter.actionHandler = ActionHandler(
            this,
            23
        )

        binding?.etCommentsReplyInput?.addTextChangedListener(
            ListenerAdapter(
                this,
                9
            )
        )
        binding?.rvContainer?.setOnTouchListener(
            DispatchingTouchListener(
                this,
                4
            )
        )
        binding?.llCommentsRect?.viewTreeObserver?.addOnGlobalLayoutListener(
            LayoutListener(
                this,
                2
            )
        )
        binding?.tvCommentsReplySend?.run {
            UiUtils.setClickCallback(this, MyCommentsSubmitListener(this@MyCommentsFragment))
        }
    }

    /**
     * Does nothing until init has finished. clear always returns to the my-comments tab.
     */
    fun reloadComments(clear: Boolean = false, showSkeleton: Boolean = false) {
        if (isInitDone) {
            if (clear) {
                viewModel.showReplies = false
            }
            // The skeleton shows only for an empty list when asked. Otherwise the refresh
            // indicator runs over the current items.
            if (adapter.dataCount <= 0 && showSkeleton) {
                skeletonScreen?.show()
            } else {
                binding?.srlContainer?.o()
            }
            // The adapter is reset before the load so stale rows are not mixed with new ones.
            adapter.refresh()
            viewModel.loadData()
        }
    }

    /**
     * This flips showReplies instead of setting it. Callers must pass the tabs matching the new
     * state, or the selection and the data drift apart.
     */
    fun switchTab(tabSelected: TextView?, tabUnselectedTab: TextView?) {
        tabSelected?.isSelected = true
        tabUnselectedTab?.isSelected = false
        viewModel.showReplies = !viewModel.showReplies
        // No skeleton here, so the current list stays visible while the other tab loads.
        reloadComments(showSkeleton = false, clear = false)
        popupWindow?.run {
            UiUtils.dismissPopup(this)
        }
    }

}
